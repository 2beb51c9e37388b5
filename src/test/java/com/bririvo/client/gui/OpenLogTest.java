/*
 * Presses J twice in one world, with cow kills in between, and checks that each press opens the
 * Bestiary book and shows counts from a fresh statistics answer: ×2 after the first press and ×5
 * after the second. The tick after a press draws the book and the tick after that delivers the
 * answer.
 */
package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.book.BookScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2: J in a world asks for the statistics and opens the book on the Bestiary tab. */
class OpenLogTest {
    @TempDir
    static Path gameDir;

    @Test
    void eachPressRequestsStatsAndOpensTheBestiary() throws Exception {
        Minecraft client = Main.start(gameDir.toFile());
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Main.handle(client, "world Forest");
        client.tick(); // the request sent on joining is answered
        Main.handle(client, "kill cow 2");

        Main.handle(client, "press J");
        client.tick();
        assertInstanceOf(BookScreen.class, client.screen);
        List<String> frame = client.frameText();
        // One "Bestiary" is the sidebar tab and the other is the contents heading.
        assertEquals(2, Collections.frequency(frame, "Bestiary"), "the Bestiary tab and its heading");
        assertTrue(frame.contains("Book 1"), frame.toString());
        client.tick(); // the press's request is answered
        // ×2 shows only after this second tick, once the press's request is answered.
        assertTrue(client.frameText().contains("×2"), client.frameText().toString());

        Main.handle(client, "press ESCAPE");
        // Escape closes the book at once, with no tick, and leaves no screen behind in a world.
        assertNull(client.screen);
        Main.handle(client, "kill cow 3");
        Main.handle(client, "press J");
        client.tick();
        // Two ticks, one to open and draw and one for the answer; ×5 = 2 + 3 shows the second
        // press asked again instead of reusing the earlier counts.
        client.tick();
        assertInstanceOf(BookScreen.class, client.screen);
        assertTrue(client.frameText().contains("×5"), "the second press asked again: " + client.frameText());
    }
}
