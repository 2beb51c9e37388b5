// Stand-in for the server's player list: who is playing, and who is an operator.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void op(NameAndId player) {
        ops.add(player);
        Minecraft.LOGGER.info("Made {} a server operator", player.name());
    }

    public boolean isOp(NameAndId player) {
        return ops.contains(player);
    }
}
