// Stand-in for a level, the world entities live in; the client's is ClientLevel.
package net.minecraft.world.level;

public abstract class Level {
}
