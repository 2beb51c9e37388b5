// Stand-in for a player as the server knows them: a name, an id and the statistics the server keeps.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.players.NameAndId;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;

public class ServerPlayer {
    private final NameAndId nameAndId;
    private final StatsCounter stats = new StatsCounter();

    public ServerPlayer(String name) {
        this.nameAndId = new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public NameAndId nameAndId() {
        return nameAndId;
    }

    public void awardStat(Stat<?> stat, int amount) {
        stats.setValue(stat, stats.getValue(stat) + amount);
    }

    public StatsCounter getStats() {
        return stats;
    }
}
