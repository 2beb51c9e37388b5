package com.bririvo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.hunt.HunterStats;
import com.bririvo.client.hunt.World;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12 on a remote world: no seeding, a tab named twice in any case is captured twice, "-again" with no keys. */
class ScreenshotServerRunTest {
    @TempDir
    Path gameDir;

    @Test
    void joinsTheServerAndCapturesEachNamedTab() throws Exception {
        System.setProperty("bririvo.screenshots", "NEMESES, ,nemeses,");
        System.setProperty("bririvo.screenshots.server", "localhost:25565");
        System.setProperty("bririvo.screenshots.seed", "");
        Minecraft client = Main.start(gameDir.toFile());

        int ticks = 0;
        while (ticks < 1000 && client.isRunning()) {
            client.tick();
            ticks++;
        }

        assertFalse(client.isRunning());
        assertEquals("server/localhost:25565", World.key());
        assertEquals(0, HunterStats.killedBy(EntityType.WARDEN), "a remote world is not seeded");
        assertEquals(List.of("bririvo-nemeses-again.png", "bririvo-nemeses.png"),
                List.of(new File(gameDir.toFile(), "screenshots").list()).stream().sorted().toList());
        // Warm-up, then one 40-tick cycle for each of the two entries.
        assertTrue(ticks >= 60 + 2 * 40, "ran " + ticks + " ticks");
    }
}
