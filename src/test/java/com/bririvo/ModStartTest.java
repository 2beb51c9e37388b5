/*
 * Starts a client in an empty temporary game directory and checks that startup registered the
 * open-log key mapping with its translation name, default J key and "bririvo:main" category. It
 * then joins a world and ticks once, and expects the stats poller's window progress to have moved
 * off zero, which shows the tick hook is wired in.
 */
package com.bririvo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.BririVoKeys;
import com.bririvo.client.hunt.StatsPoller;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: the launcher reads fabric.mod.json and the entrypoints set the mod going. */
class ModStartTest {
    @TempDir
    Path gameDir;

    @Test
    void entrypointsRegisterTheOpenKeyAndTheTickHook() throws Exception {
        Minecraft client = Main.start(gameDir.toFile());

        assertTrue(client.options.keyMappings.contains(BririVoKeys.openLog));
        assertEquals("key.bririvo.open", BririVoKeys.openLog.getName());
        assertEquals(InputConstants.KEY_J, BririVoKeys.openLog.getKey());
        assertEquals("bririvo:main", BririVoKeys.CATEGORY.id().toString());

        // The save folder has to exist before "world Forest" is handled, and the single tick after
        // joining is the only chance the poller has to run.
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Main.handle(client, "world Forest");
        client.tick();
        assertTrue(StatsPoller.windowProgress() > 0, "the tick hook runs the poller");
    }
}
