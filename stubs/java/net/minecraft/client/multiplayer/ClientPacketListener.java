// Stand-in for the client's connection to a server. There is no socket: what is sent is queued on the
// in-process stand-in server, which answers on its next tick through the handle methods here.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

public class ClientPacketListener implements PacketSender {
    private final Minecraft client;
    private final MinecraftServer server;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft client, MinecraftServer server, ServerPlayer serverPlayer) {
        this.client = client;
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The player as the server knows them. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public void send(ServerboundClientCommandPacket packet) {
        server.execute(() -> server.handleClientCommand(serverPlayer, packet, this));
    }

    /** A chat command, without its slash. */
    public void sendCommand(String command) {
        server.execute(() -> server.performCommand(command, this));
    }

    /** The server's answer to a statistics request: the player's counts, all of them. */
    public void handleAwardStats(Map<Stat<?>, Integer> counts) {
        if (client.getConnection() == this && client.player != null) {
            counts.forEach(client.player.getStats()::setValue);
        }
    }

    /** A creature the server added to the world enters the client's level. */
    public void handleAddEntity(EntityType<?> type) {
        if (client.getConnection() == this && client.level != null) {
            client.level.addEntity(type.create(client.level, EntitySpawnReason.COMMAND));
        }
    }
}
