// Stand-in for the host's client command packet, such as a request for the player's statistics.
package net.minecraft.network.protocol.game;

public record ServerboundClientCommandPacket(Action action) {
    public enum Action {
        REQUEST_STATS
    }
}
