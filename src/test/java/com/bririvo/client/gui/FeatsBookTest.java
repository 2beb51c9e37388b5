/*
 * Runs one client with 40-tick windows and checks the Feats book in three states: with no world it
 * shows the five rows and a prompt to open one; after kills in a second world it shows records and
 * a running cold streak; in a world just joined it shows the waiting text. rows() takes the
 * strings between the "done / 5" progress line and the "Book 5" mark and drops the page numbers.
 */
package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.book.BookScreens;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: the Feats book, with windows of 40 ticks. */
class FeatsBookTest {
    @TempDir
    static Path gameDir;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        // Set before Main.start, together with the client that the three tests share.
        System.setProperty("bririvo.window", "40");
        client = Main.start(gameDir.toFile());
    }

    @Test
    void withoutAWorldTheBookSaysToOpenOne() {
        Main.handle(client, "leave");
        open();
        // With no world each row shows the feat's full name and no value.
        assertEquals(List.of("Best Minute", "Hot Streak", "Cold Streak", "Variety", "Comeback"), rows());
        assertShows("Book 5 Best Minute Open a world to keep a record of feats.");
    }

    @Test
    void recordsAndTheRunningColdStreak() throws Exception {
        join("Hills");
        tick(45); // window 1 is the baseline; the kills fall in window 2, windows 3 and 4 are quiet
        Main.handle(client, "kill creeper 2");
        Main.handle(client, "kill zombie");
        // 45 + 120 = 165 ticks, which is four full 40-tick windows plus 5.
        tick(120);
        open();
        // Long names are cut to "Best…", "Hot…" and "Cold…"; Cold Streak's 2m matches the two
        // quiet windows after the kills, and Comeback has no value.
        assertEquals(List.of("Best…", "×3", "Hot…", "1m", "Cold…", "2m", "Variety", "×2", "Comeback"), rows());
        // Four of five feats have a record, and Comeback is the one still empty.
        assertShows("Feats 4 / 5");
        assertShows("Best Minute 3 kills 3 kills inside one minute. The ground was busy.");
        // Both presses are applied before the single tick, which moves the selection from Best
        // Minute past Hot Streak to Cold Streak.
        Main.handle(client, "press DOWN");
        Main.handle(client, "press DOWN");
        client.tick();
        assertShows("Cold Streak 2 minutes");
        // RIGHT turns to Cold Streak's next sheet, where the streak is shown as still running.
        Main.handle(client, "press RIGHT");
        client.tick();
        assertShows("Running  2 minutes");
    }

    @Test
    void beforeAWindowIsMeasuredTheBookWaits() throws Exception {
        // Dunes is opened with no ticks in between, so no window has been measured yet.
        join("Dunes");
        open();
        assertShows("Best Minute Not yet");
        assertShows("Waiting for the first minute to be measured.");
    }

    /** A fresh world; leaving first lets the poller see no world and start over. */
    private static void join(String name) throws Exception {
        Files.createDirectories(gameDir.resolve("saves").resolve(name));
        Main.handle(client, "leave");
        client.tick();
        Main.handle(client, "world " + name);
    }

    private static void open() {
        client.setScreen(BookScreens.forTab(Tab.FEATS));
        client.tick();
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            client.tick();
        }
    }

    private static void assertShows(String text) {
        String frame = String.join(" ", client.frameText());
        assertTrue(frame.contains(text), "\"" + text + "\" in: " + frame);
    }

    /** The rows' names and notes after "done / total", without page numbers. */
    private static List<String> rows() {
        List<String> frame = client.frameText();
        int from = 0;
        // The loop leaves from one past the progress line; with no such line get throws.
        while (!frame.get(from++).matches("\\d+ / 5")) { }
        return frame.subList(from, frame.indexOf("Book 5")).stream().filter(text -> !text.matches("p\\.\\d+")).toList();
    }
}
