/*
 * Runs a screenshot session over two tabs in a seeded local world and presses keys between
 * captures until the client stops. Each known tab gives a plain capture and a "-keys" capture,
 * while the unknown "nope" tab and the unknown "q9" key produce nothing. The last drawn frame and
 * the seeded kill and death counts confirm that the keys took effect and that seeding ran.
 */
package com.bririvo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.hunt.HunterStats;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12: a run of two tabs with keys, in a world, seeded, driven tick by tick. */
class ScreenshotRunTest {
    @TempDir
    Path gameDir;

    @Test
    void capturesEachTabBeforeAndAfterTheKeysThenStops() throws Exception {
        System.setProperty("bririvo.window", "40");
        System.setProperty("bririvo.screenshots", "bestiary,feats,nope");
        System.setProperty("bririvo.screenshots.world", "Forest");
        // The seed property is set but empty, and the run still fills in the counts asserted at
        // the end.
        System.setProperty("bririvo.screenshots.seed", "");
        System.setProperty("bririvo.screenshots.keys", "down,right,q9");
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Minecraft client = Main.start(gameDir.toFile());

        for (int tick = 0; tick < 1000 && client.isRunning(); tick++) {
            client.tick();
        }

        assertFalse(client.isRunning());
        String[] shots = new File(gameDir.toFile(), "screenshots").list();
        // File.list has no fixed order, so the names are sorted. "bririvo-bestiary-keys.png" sorts
        // before "bririvo-bestiary.png" because '-' comes before '.'.
        Arrays.sort(shots);
        assertEquals(List.of("bririvo-bestiary-keys.png", "bririvo-bestiary.png", "bririvo-feats-keys.png",
                "bririvo-feats.png"), List.of(shots));
        // DOWN selects Hot Streak, RIGHT turns past its one sheet to Cold Streak; q9 was skipped.
        assertTrue(client.frameText().contains("Cold Streak"), client.frameText().toString());
        // 1247 zombie kills and 2 warden deaths come only from the seed, since the run itself
        // kills nothing.
        assertEquals(1247, HunterStats.killed(EntityType.ZOMBIE));
        assertEquals(2, HunterStats.killedBy(EntityType.WARDEN));
    }
}
