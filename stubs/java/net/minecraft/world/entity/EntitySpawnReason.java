// Stand-in for why an entity was created.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    MOB_SUMMONED,
    COMMAND
}
