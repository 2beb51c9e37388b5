// Stand-in for an item stack. The mod only ever shows the empty stack, which draws nothing.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();

    private ItemStack() {
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
