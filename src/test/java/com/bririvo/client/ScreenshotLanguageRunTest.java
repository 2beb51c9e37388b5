/*
 * Drives a screenshot run, configured only through system properties, that sends two summon
 * commands, captures the Hunted tab, switches to de_de and captures it again. The loop ticks until
 * the client stops itself or 1000 ticks pass, and it drops the open screen whenever the Language
 * instance changes. Afterwards it checks that the lone player is an operator, that both summoned
 * types reached encounters.json, that both PNGs exist and that options.txt still holds the new
 * language.
 */
package com.bririvo.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12 with commands and a language switch: the book is reopened after the reload, the second capture is "-lang" and the language is kept. */
class ScreenshotLanguageRunTest {
    @TempDir
    Path gameDir;

    @Test
    void opsSendsTheCommandsThenCapturesInTheNewLanguage() throws Exception {
        System.setProperty("bririvo.window", "40");
        System.setProperty("bririvo.screenshots", "Hunted");
        System.setProperty("bririvo.screenshots.world", "Forest");
        System.setProperty("bririvo.screenshots.lang", "de_de");
        // Commands are split on ';', so this sends two summons, and the encounters check at the
        // end expects one zombie and one cow.
        System.setProperty("bririvo.screenshots.commands", "summon minecraft:zombie;summon minecraft:cow");
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Minecraft client = Main.start(gameDir.toFile());

        // As in the game, each resource reload replaces the open book.
        Language loaded = Language.getInstance();
        for (int tick = 0; tick < 1000 && client.isRunning(); tick++) {
            client.tick();
            // A reload swaps in a new Language object, so an identity check catches each one;
            // clearing the screen mimics the book being replaced, and the run has to open it again
            // before the "-lang" capture.
            if (Language.getInstance() != loaded) {
                loaded = Language.getInstance();
                client.setScreen(null);
            }
        }

        // The client has to stop on its own; the 1000-tick cap only keeps a stalled run from
        // looping forever.
        assertFalse(client.isRunning());
        ServerPlayer player = client.getSingleplayerServer().getPlayerList().getPlayers().getFirst();
        assertTrue(client.getSingleplayerServer().getPlayerList().isOp(player.nameAndId()));
        String seen = Files.readString(gameDir.resolve("config/bririvo/encounters.json"));
        assertTrue(seen.contains("minecraft:zombie") && seen.contains("minecraft:cow"), seen);
        assertTrue(Files.isRegularFile(gameDir.resolve("screenshots/bririvo-hunted.png")));
        assertTrue(Files.isRegularFile(gameDir.resolve("screenshots/bririvo-hunted-lang.png")));
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("lang:de_de"));
    }
}
