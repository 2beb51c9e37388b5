/*
 * Checks that HunterStats gives kill and death counts only from the statistics the server last
 * sent back, and 0 otherwise. With no world, or before any request, every count is 0. The J press
 * sends a request, and the counts appear two ticks later. Leaving makes the stats unavailable and
 * sets the counts back to 0 at once.
 */
package com.bririvo.client.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 4: kill and death counts come from the game's statistics, as last answered; 0 with no player. */
class HunterStatsTest {
    @TempDir
    Path gameDir;

    @Test
    void countsAreTheAnsweredStatisticsAndZeroWithNoPlayer() throws Exception {
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Minecraft client = Main.start(gameDir.toFile());
        assertFalse(HunterStats.available());
        assertEquals(0, HunterStats.killed(EntityType.ZOMBIE));
        assertEquals(0, HunterStats.killedBy(EntityType.ZOMBIE));

        Main.handle(client, "world Forest");
        client.tick();
        assertTrue(HunterStats.available());

        Main.handle(client, "kill zombie 3");
        Main.handle(client, "die creeper");
        // Five ticks pass without any request, so the client still holds no answer.
        for (int i = 0; i < 5; i++) {
            client.tick();
        }
        assertEquals(0, HunterStats.killed(EntityType.ZOMBIE), "not asked for yet");
        assertEquals(0, HunterStats.killedBy(EntityType.CREEPER));

        Main.handle(client, "press J");
        client.tick(); // the press sends the request
        client.tick(); // the server answers it
        assertEquals(3, HunterStats.killed(EntityType.ZOMBIE));
        assertEquals(1, HunterStats.killedBy(EntityType.CREEPER));
        // The creeper killed the player and was not killed by it, so its kill count stays 0.
        assertEquals(0, HunterStats.killed(EntityType.CREEPER));

        // Leaving clears the answered counts without a tick.
        Main.handle(client, "leave");
        assertFalse(HunterStats.available());
        assertEquals(0, HunterStats.killed(EntityType.ZOMBIE));
    }
}
