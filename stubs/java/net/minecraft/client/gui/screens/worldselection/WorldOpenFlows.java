// Stand-in for the host's world opening: a single-player world is a folder under saves/, hosted in-process.
package net.minecraft.client.gui.screens.worldselection;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public class WorldOpenFlows {
    private final Minecraft client;

    public WorldOpenFlows(Minecraft client) {
        this.client = client;
    }

    /** Opens {@code saves/<levelId>}; with no such folder {@code onFail} runs instead. */
    public void openWorld(String levelId, Runnable onFail) {
        File folder = new File(new File(client.gameDirectory, "saves"), levelId);
        if (!folder.isDirectory()) {
            Minecraft.LOGGER.warn("No world at {}", folder);
            onFail.run();
            return;
        }
        client.join(new MinecraftServer(folder.toPath(), levelId), null);
    }
}
