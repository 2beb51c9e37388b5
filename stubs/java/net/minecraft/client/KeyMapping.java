// Stand-in for the host's key mapping: a named key whose presses queue up until the mod consumes them.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    /** Takes one queued press, if there is one. */
    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    /** The host's keyboard: one press of the bound key with no screen open. */
    public void click() {
        clicks++;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    /** A heading key mappings are listed under in the controls. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
