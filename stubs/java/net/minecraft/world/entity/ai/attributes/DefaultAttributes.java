// Stand-in for the game's default attributes: every living creature has them, machinery such as marker has none.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private DefaultAttributes() {
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return type.maxHealth() > 0;
    }
}
