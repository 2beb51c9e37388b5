package com.bririvo.client.hunt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.EntityType;

/**
 * Reads the kill and death counts out of the statistics the game already
 * keeps for the local player.
 */
public final class HunterStats {

	private HunterStats() {}

	/**
	 * This is null whenever there is no local player, for instance before a world is joined. Every
	 * reader here treats that as counts of 0.
	 */
	private static StatsCounter counter() {
		final LocalPlayer player = Minecraft.getInstance().player;
		return player == null ? null : player.getStats();
	}

	/** Whether there is a local player whose statistics can be read. */
	public static boolean available() {
		return counter() != null;
	}

	/** Ask the server for the statistics. A no-op if there is no connection to ask. */
	public static void request() {
		// This only sends the request. The counts read below change once the server answers, not
		// when this returns.
		final ClientPacketListener connection = Minecraft.getInstance().getConnection();
		if (connection != null) {
			connection.send(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_STATS));
		}
	}

	/** Creatures of this type that this player has killed, in this world. */
	public static int killed(final EntityType<?> type) {
		final StatsCounter stats = counter();
		return stats == null ? 0 : stats.getValue(Stats.ENTITY_KILLED, type);
	}

	/** Creatures of this type that have killed this player, in this world. */
	public static int killedBy(final EntityType<?> type) {
		final StatsCounter stats = counter();
		return stats == null ? 0 : stats.getValue(Stats.ENTITY_KILLED_BY, type);
	}
}
