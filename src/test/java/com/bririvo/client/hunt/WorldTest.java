package com.bririvo.client.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The world key: the save folder, else the level name; the server address; none with no world. */
class WorldTest {
    @TempDir
    Path gameDir;

    @Test
    void aSaveIsKeyedByItsFolderOrElseByItsLevelName() throws Exception {
        Files.createDirectories(gameDir.resolve("saves/Forest"));
        Minecraft client = Main.start(gameDir.toFile());
        assertEquals("none", World.key());

        Main.handle(client, "world Forest");
        assertEquals("save/Forest", World.key());

        // The filesystem root has no file name.
        client.join(new MinecraftServer(Path.of("/"), "Old Forest"), null);
        assertEquals("save/Old Forest", World.key());

        // A folder that cannot be read at all (the host throws) falls back too.
        client.join(new MinecraftServer(null, "Lost"), null);
        assertEquals("save/Lost", World.key());

        Main.handle(client, "leave");
        assertEquals("none", World.key());
    }
}
