/*
 * Shares one client across both tests and reads the Bestiary book back as the list of strings in
 * the last drawn frame. The string "Book 1" splits that list: the contents page comes before it
 * and the detail page after it. An "n of m" last line marks one sheet of an entry that spans
 * several. One test records kills, a death and a summon in a world, then reads whole entries sheet
 * by sheet. The other works offline and checks that the contents' first-page numbers agree with
 * the sheets as RIGHT turns through them.
 */
package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.book.BookScreens;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: the bestiary book's contents and detail pages, and how entries spread over sheets. */
class BestiaryBookTest {
    /**
     * matches() needs the whole string, so a last line such as a note is never taken for "1 of 2".
     */
    private static final Pattern SHEET = Pattern.compile("(\\d+) of (\\d+)");

    @TempDir
    static Path gameDir;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Main.start(gameDir.toFile());
    }

    @Test
    void contentsAndDetailInAWorld() throws Exception {
        Files.createDirectories(gameDir.resolve("saves/Meadow"));
        Main.handle(client, "world Meadow");
        Main.handle(client, "kill creeper 3");
        Main.handle(client, "die zombie");
        Main.handle(client, "/summon minecraft:zombie");
        open(Tab.BESTIARY);
        String left = String.join(" ", client.frameText());
        // Heading, progress, search hint, rows with names (a long one cut short), kills and first pages.
        assertTrue(left.contains(" Bestiary 1 / 17 Search... Cow p.1 Creeper ×3 p."), left);
        assertTrue(left.contains(" Elder… p."), left);

        // The fresh book opens on Cow, which sorts first. readEntry leaves it on Cow's last sheet,
        // so one RIGHT moves on to Creeper's first.
        assertContains(readEntry(), "Cow Not yet met Record Killed  0 Killed me  0 Kind  Creature",
                "Notes I have not met this one. I will write when I do.");
        Main.handle(client, "press RIGHT");
        client.tick();
        assertContains(readEntry(), "Creeper Hunted Record Killed  3 Killed me  0 Kind  Monster",
                "Health  20 (10 hearts)", "Notes I heard the hiss before I saw it.");
        // END jumps to the last entry, Zombie, which has the one recorded death.
        Main.handle(client, "press END");
        client.tick();
        assertContains(readEntry(), "Zombie Met Record Killed  0 Killed me  1", "Notes The first one came out");
    }

    @Test
    void offlineThePageNumbersAddUpAndTheRecordCannotBeRead() {
        // Both tests share the client and JUnit does not fix their order, so leaving first gives
        // the offline state whichever test ran before.
        Main.handle(client, "leave");
        open(Tab.HUNTED);
        // The Hunted tab's mark is "Book 2", one past the Bestiary's.
        assertContains(String.join(" ", client.frameText()), "Book 2 Out of the world, I cannot read my own record.");
        open(Tab.BESTIARY);
        assertContains(readEntry(), "Cow Not yet met Record Killed  0 Killed me  0",
                "Out of the world, I cannot read my own record.");
        // Reopening gives a fresh book on Cow's first sheet, since readEntry above turned pages.
        open(Tab.BESTIARY);
        String title = "";
        int continued = 0;
        // Each RIGHT turns one sheet, so the page mark climbs by one through every entry's sheets.
        for (int page = 1; page <= 8; page++) {
            List<String> frame = client.frameText();
            int mark = frame.indexOf("Book 1");
            List<String> detail = frame.subList(mark + 1, frame.size());
            assertTrue(detail.contains("1 · p." + page), detail.toString());
            Matcher sheet = SHEET.matcher(detail.getLast());
            // A last line that is not "n of m", or is "1 of m", means a first sheet: its title is
            // kept and the left page must list "p." with the current page. Any other sheet must be
            // headed "<title>, continued".
            if (!sheet.matches() || sheet.group(1).equals("1")) {
                title = detail.getFirst();
                assertTrue(frame.subList(0, mark).contains("p." + page), "the row's first page: " + frame);
            } else {
                assertEquals(title + ", continued", detail.getFirst());
                continued++;
            }
            Main.handle(client, "press RIGHT");
            client.tick();
        }
        // Eight sheets must include a continuation, so at least one entry spans more than one
        // sheet.
        assertTrue(continued > 0);
    }

    private static void open(Tab tab) {
        // One tick draws a frame, so frameText shows the new book.
        client.setScreen(BookScreens.forTab(tab));
        client.tick();
    }

    /** The detail page's text over every sheet of the entry on show, turning to its last sheet. */
    private static String readEntry() {
        StringBuilder text = new StringBuilder();
        while (true) {
            List<String> frame = client.frameText();
            List<String> detail = frame.subList(frame.indexOf("Book 1") + 1, frame.size());
            text.append(String.join(" ", detail)).append(' ');
            Matcher sheet = SHEET.matcher(detail.getLast());
            // Stops on a single-sheet entry (no marker) or when n equals m; otherwise turns one
            // sheet and reads on.
            if (!sheet.matches() || sheet.group(1).equals(sheet.group(2))) {
                return text.toString();
            }
            Main.handle(client, "press RIGHT");
            client.tick();
        }
    }

    /**
     * Each part is checked on its own, so a failure names the first part that is missing.
     */
    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), "\"" + part + "\" in: " + text);
        }
    }
}
