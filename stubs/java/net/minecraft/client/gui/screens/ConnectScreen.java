// Stand-in for the host's connect screen. There is no socket: an in-process stand-in server answers for the
// address, as a remote world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.server.MinecraftServer;

public final class ConnectScreen {
    private ConnectScreen() {
    }

    /** {@code transferState} carries a transfer between servers; none happens here. */
    public static void startConnecting(Screen parent, Minecraft client, ServerAddress address, ServerData data,
            boolean quickPlay, Object transferState) {
        Minecraft.LOGGER.info("Connecting to {}, {}", address.host(), address.port());
        client.join(new MinecraftServer(null, data.ip), data);
    }
}
