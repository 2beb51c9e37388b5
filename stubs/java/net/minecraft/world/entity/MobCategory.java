// Stand-in for the game's mob categories, each with the name the game gives it.
package net.minecraft.world.entity;

import java.util.Locale;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    AXOLOTLS,
    UNDERGROUND_WATER_CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
