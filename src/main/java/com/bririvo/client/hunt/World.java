package com.bririvo.client.hunt;

import com.bririvo.BririVoMod;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Answers which world the player is in.
 *
 * <p>In single player the key is built from the save folder. If the folder
 * cannot be read, the level name is used instead. In multiplayer the key is
 * built from the server address.
 */
public final class World {
    /** The key used when no world is loaded. */
    public static final String NONE = "none";

    private World() {
    }

    public static String key() {
        Minecraft client = Minecraft.getInstance();

        MinecraftServer local = client.getSingleplayerServer();
        // The integrated server is checked first, so a world hosted by this client is keyed by its
        // save folder.
        if (local != null) {
            // The save/ and server/ prefixes keep these keys apart from each other and from NONE.
            return "save/" + saveFolder(local);
        }

        ServerData server = client.getCurrentServer();
        if (server != null) {
            return "server/" + server.ip;
        }

        return NONE;
    }

    private static String saveFolder(MinecraftServer server) {
        try {
            // Normalizing first means a root ending in "." still yields the folder, so
            // saves/Forest/. gives Forest. getFileName is null for a filesystem root.
            Path root = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            Path folder = root.getFileName();
            if (folder != null && !folder.toString().isBlank()) {
                return folder.toString();
            }
        } catch (RuntimeException e) {
            BririVoMod.LOGGER.warn("Could not read the save folder, falling back to the world name", e);
        }
        // This is reached on a null or blank folder name and after a runtime exception.
        return server.getWorldData().getLevelName();
    }

    /**
     * Whether a world is loaded. This is true when a player is present.
     */
    public static boolean open() {
        return Minecraft.getInstance().player != null;
    }
}
