// Stand-in for Fabric API: what a joined client sends its packets through.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;

public interface PacketSender {
    void send(ServerboundClientCommandPacket packet);
}
