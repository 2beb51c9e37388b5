// Stand-in for the client's own player: an entity of type player with the statistics the server last sent.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class LocalPlayer extends LivingEntity {
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(ClientLevel level) {
        super(EntityType.PLAYER, level);
    }

    public StatsCounter getStats() {
        return stats;
    }
}
