package com.bririvo.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.Tab;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 10: keys, page arrows, row clicks, the wheel, sidebar tabs and Escape in the Bestiary book. In a world with
 * nothing met, its contents run Cow, Creeper, Elder Guardian, ... Zombie (17 rows, 7 shown), two sheets each.
 */
class NavigationTest {
    @TempDir
    static Path gameDir;

    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Main.start(gameDir.toFile());
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Main.handle(client, "world Forest");
        client.tick();
    }

    /** Opens a fresh Bestiary book and draws it once, as the player sees it before any input. */
    private static void open(Screen parent) {
        client.setScreen(BookScreens.forTab(Tab.BESTIARY, parent));
        client.tick();
    }

    /** The right page's strings (after the section mark) once the lines are carried out and a frame drawn. */
    private static List<String> right(String... lines) {
        List<String> frame = frame(lines);
        return frame.subList(frame.indexOf("Book 1") + 1, frame.size());
    }

    private static List<String> frame(String... lines) {
        for (String line : lines) {
            Main.handle(client, line);
        }
        client.tick();
        return client.frameText();
    }

    /** The contents page's rows and notes, between the search strip and the section mark. */
    private static List<String> rows(List<String> frame) {
        return frame.subList(9, frame.indexOf("Book 1"));
    }

    @Test
    void upDownHomeEndMoveTheSelection() {
        open(null);
        assertEquals("Cow", right().get(0));
        assertEquals("Creeper", right("press DOWN").get(0));
        assertEquals("Zombie", right("press END").get(0));
        assertTrue(rows(client.frameText()).contains("Zombie"), "End scrolls the last row into view");
        assertEquals("Wither", right("press UP").get(0));
        assertEquals("Cow", right("press HOME").get(0));
        assertEquals("Cow", right("press UP").get(0), "Up at the top stays");

        // A window 190 high leaves 83 pixels of rows, not a whole number of 12-pixel rows.
        client.screen.init(client, 427, 190);
        assertTrue(rows(frame("press END")).contains("Zombie"), "End in a shorter window still shows the last row");
    }

    @Test
    void rightAndLeftTurnSheetsThenEntries() {
        open(null);
        assertTrue(right().contains("1 of 2"));
        List<String> second = right("press RIGHT");
        assertEquals(List.of("Cow, continued"), second.subList(0, 1));
        assertTrue(second.contains("2 of 2"), second.toString());
        List<String> next = right("press RIGHT");
        assertEquals("Creeper", next.get(0), "after the last sheet Right opens the next entry");
        assertTrue(next.contains("1 of 2"), next.toString());
        List<String> back = right("press LEFT");
        assertEquals("Cow", back.get(0), "Left from a first sheet opens the previous entry");
        assertEquals("Cow", right("press LEFT").get(0), "nothing before the first entry");
    }

    @Test
    void pageArrowsTurnWithThePageTurnSound() {
        open(null);
        int before = client.getSoundManager().played().size();
        assertTrue(right("click 397 180").contains("2 of 2"), "the forward arrow on the right page");
        assertTrue(right("click 161 180").contains("1 of 2"), "the back arrow on the left page");
        assertEquals(List.of("minecraft:item.book.page_turn", "minecraft:item.book.page_turn"),
                client.getSoundManager().played().subList(before, client.getSoundManager().played().size()));
        assertEquals("Creeper", right("press DOWN").get(0), "keys still move the book after an arrow has focus");
    }

    @Test
    void clickingARowSelectsItAndTheWheelScrollsOnlyOverTheContents() {
        open(null);
        // Rows start at screen y 86, 12 high: the third row is Elder Guardian.
        assertEquals("Elder Guardian", right("click 200 116").get(0));

        assertTrue(rows(frame("scroll 350 120 -3")).contains("Cow"), "the wheel over the right page scrolls nothing");
        List<String> scrolled = rows(frame("scroll 200 120 -3"));
        assertFalse(scrolled.contains("Cow"), scrolled.toString());
        assertTrue(scrolled.contains("Phantom"), scrolled.toString());
        // The second row shown is now the fifth entry: a click maps through the scroll.
        assertEquals("Enderman", right("click 200 104").get(0));
    }

    @Test
    void aSidebarTabOpensThatBookKeepingTheParentAndEscapeClosesToIt() {
        Screen parent = new TitleScreen();
        open(parent);
        assertEquals("Hunted", frame("click 60 30").get(6), "the new book's heading");
        Main.handle(client, "press ESCAPE");
        assertSame(parent, client.screen);

        Main.handle(client, "press ESCAPE");
        Main.handle(client, "press J");
        client.tick();
        assertInstanceOf(BookScreen.class, client.screen);
        Main.handle(client, "press ESCAPE");
        assertNull(client.screen, "in a world the book opened with J closes to no screen");
    }
}
