// Stand-in for the game's server, run in-process: its players and their statistics, a queue of tasks run on its
// next tick, the client's packets it answers, and the one command it knows, summon.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final Path worldFolder;
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** {@code worldFolder} is the save folder, or null for a remote world. */
    public MinecraftServer(Path worldFolder, String levelName) {
        this.worldFolder = worldFolder;
        this.worldData = new WorldData(levelName);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id());
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(name);
        playerList.getPlayers().add(player);
        return player;
    }

    /** Runs what was queued before this tick began; what those tasks queue waits for the next one. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.remove().run();
        }
    }

    public void handleClientCommand(ServerPlayer player, ServerboundClientCommandPacket packet, ClientPacketListener from) {
        if (packet.action() == ServerboundClientCommandPacket.Action.REQUEST_STATS) {
            from.handleAwardStats(Map.copyOf(player.getStats().values()));
        }
    }

    public void performCommand(String command, ClientPacketListener from) {
        String[] words = command.trim().split("\\s+");
        if (words.length >= 2 && words[0].equals("summon")) {
            Optional<EntityType<?>> type = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(words[1]));
            if (type.isEmpty()) {
                Minecraft.LOGGER.warn("Unknown entity: {}", words[1]);
                return;
            }
            from.handleAddEntity(type.get());
            Minecraft.LOGGER.info("Summoned new {}", type.get().getDescription().getString());
            return;
        }
        Minecraft.LOGGER.warn("Unknown or incomplete command: {}", command);
    }
}
