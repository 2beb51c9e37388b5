/*
 * Points a screenshot run at a world name that has no save folder and ticks 300 times. The client
 * should still have no level, keep running and never create a screenshots directory.
 */
package com.bririvo.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12 with a world that has no save folder: nothing is captured and the run does not go on. */
class ScreenshotMissingWorldTest {
    @TempDir
    Path gameDir;

    @Test
    void takesNoCaptureWithoutTheWorld() throws Exception {
        System.setProperty("bririvo.screenshots", "bestiary");
        System.setProperty("bririvo.screenshots.world", "Nowhere");
        Minecraft client = Main.start(gameDir.toFile());

        // There is no isRunning check, because the client is expected to keep running for all 300
        // ticks.
        for (int tick = 0; tick < 300; tick++) {
            client.tick();
        }

        assertNull(client.level);
        assertTrue(client.isRunning());
        assertFalse(Files.exists(gameDir.resolve("screenshots")));
    }
}
