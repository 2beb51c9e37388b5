// Stand-in for the host's text component: literal or translated text with a style, and appended parts.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    /** The plain text, translated in the current language. */
    String getString();

    MutableComponent copy();

    /** The text with each part's colour and italics, ready to draw. */
    FormattedCharSequence getVisualOrderText();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Text looked up under {@code key} when it is read, its {@code %s} filled with {@code args}. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
