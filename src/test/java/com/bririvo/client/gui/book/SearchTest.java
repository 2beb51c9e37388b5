/*
 * Drives one started client, joined once to the Forest world, through book screens and checks the
 * text and pixels of the frames it draws while a query is typed into the search strip. Each step
 * sends command lines through Main.handle and reads the next frame through after(), and contents()
 * slices the search strip and rows out of that frame. The tests share the client, its open screen
 * and its query, so most of them open a book tab before typing rather than rely on what an earlier
 * test left.
 */
package com.bririvo.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.Tab;
import com.bririvo.client.gui.section.BestiarySection;
import com.bririvo.client.gui.section.FeatsSection;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: typing into a searchable book filters its rows. */
class SearchTest {
    @TempDir
    static Path gameDir;

    /**
     * Shared by every test, so input always reaches whatever screen the steps before it left open.
     */
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Main.start(gameDir.toFile());
        // Creates the save folder that the "world Forest" line then joins.
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Main.handle(client, "world Forest");
        // A tick runs the server's queued work and the end-of-tick listeners, then draws a frame,
        // before any test reads one.
        client.tick();
    }

    /** Carries out the lines, then draws one frame. */
    private static List<String> after(String... lines) {
        for (String line : lines) {
            Main.handle(client, line);
        }
        // There is only one tick after all the lines, so the returned text is the frame drawn
        // after the last of them.
        client.tick();
        return client.frameText();
    }

    /** The contents page's search strip and rows: after the sidebar, heading and progress, before the section mark. */
    private static List<String> contents(List<String> frame) {
        // Skips the first eight strings and stops before the first "Book 1", so index 0 is the
        // search strip's text; if no "Book 1" is drawn, indexOf gives -1 and subList throws.
        return frame.subList(8, frame.indexOf("Book 1"));
    }

    @Test
    void typingFiltersByNameOrIdIgnoringCaseAndBackspaceTakesALetterBack() {
        // J reaches the book's key mapping only because no screen is open; with a screen open, the
        // client sends the press to that screen instead.
        List<String> open = contents(after("press J"));
        assertEquals("Search...", open.get(0), "the hint while the query is empty");
        assertTrue(open.containsAll(List.of("Cow", "Creeper")), open.toString());

        // Upper-case "ZO" still finds Zombie, so matching ignores case.
        List<String> upper = contents(after("type ZO"));
        assertEquals("ZO", upper.get(0));
        assertTrue(upper.contains("Zombie"), upper.toString());
        assertFalse(upper.contains("Cow"), upper.toString());

        // The query is now "ZOq", which matches no creature.
        List<String> none = after("type q");
        assertTrue(none.contains("No creature in"), "the empty message: " + none);
        assertFalse(contents(none).contains("Zombie"), none.toString());

        // Backspace takes the last letter off, so "ZOq" goes back to "ZO".
        List<String> back = contents(after("press BACKSPACE"));
        assertEquals("ZO", back.get(0), "one letter removed");
        assertTrue(back.contains("Zombie"), back.toString());

        // Two more presses empty the query, and then the hint and the whole list come back.
        List<String> cleared = contents(after("press BACKSPACE", "press BACKSPACE"));
        assertEquals("Search...", cleared.get(0));
        assertTrue(cleared.contains("Cow"), cleared.toString());

        client.setScreen(BookScreens.forTab(Tab.BESTIARY));
        // A namespaced id such as minecraft:zom matches as well as the shown name.
        List<String> byId = contents(after("type minecraft:zom"));
        assertTrue(byId.contains("Zombie"), byId.toString());
        assertFalse(byId.contains("Cow"), byId.toString());
    }

    @Test
    void aNewQueryOpensTheFirstMatchAtItsFirstSheet() {
        client.setScreen(BookScreens.forTab(Tab.BESTIARY));
        client.tick();
        // Right arrow turns the first entry to its second sheet, so the later "1 of 2" shows that
        // the new query reset the sheet.
        assertTrue(after("press RIGHT").contains("2 of 2"), "reading the first entry's second sheet");

        List<String> frame = after("type zombie");
        // The detail side starts after the "Book 1" mark, and its first string is the title of the
        // entry that is open.
        List<String> right = frame.subList(frame.indexOf("Book 1") + 1, frame.size());
        assertEquals("Zombie", right.get(0), right.toString());
        assertTrue(right.contains("1 of 2"), right.toString());
    }

    @Test
    void aQueryMatchingNothingLeavesNoCreaturePreviewOnTheDetailPage() {
        client.setScreen(BookScreens.forTab(Tab.BESTIARY));
        // No lines, only a tick, so the reopened bestiary's first frame is drawn.
        after();
        assertTrue(previewEdges() > 0, "the Cow's preview before the search");
        after("type qqq");
        assertEquals(0, previewEdges());
    }

    /** Pixels of the placeholder preview's edge on the screen. */
    private static int previewEdges() {
        BufferedImage image = client.getMainRenderTarget().image();
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // The colour is compared as packed ARGB, alpha included, across the whole 854 by
                // 480 target.
                count += image.getRGB(x, y) == 0xFF4A4A4A ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void onlyASearchableSectionFiltersAndABlankQueryKeepsTheWholeList() {
        BestiarySection bestiary = BestiarySection.bestiary();
        // assertSame requires a blank or space-only query to hand back the entries list itself,
        // not an equal copy.
        assertSame(bestiary.entries(), bestiary.matching(""));
        assertSame(bestiary.entries(), bestiary.matching("  "));
        assertEquals(List.of(EntityType.ZOMBIE), bestiary.matching("ZO"));

        FeatsSection feats = new FeatsSection();
        // A section that cannot be searched returns its own entries for any query.
        assertSame(feats.entries(), feats.matching("zzz"));

        client.setScreen(BookScreens.forTab(Tab.FEATS));
        // Typed text on the feats book is neither shown nor used as a hint.
        List<String> frame = after("type zzz");
        assertTrue(frame.containsAll(List.of("Best Minute", "Comeback")), frame.toString());
        assertFalse(frame.contains("zzz"), frame.toString());
        assertFalse(frame.contains("Search..."), "no search strip on a book that cannot be searched");
    }
}
