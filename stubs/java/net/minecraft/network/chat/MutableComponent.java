// Stand-in for the host's mutable text component: styling and appending change it in place.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    /** RGB, or null to take the colour it is drawn with. */
    private Integer color;
    private boolean italic;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        color = rgb & 0xFFFFFF;
        return this;
    }

    /**
     * Only ITALIC has any effect in this stub, while Minecraft's withStyle also applies bold,
     * underline, colours and the other ChatFormatting values.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        if (format == ChatFormatting.ITALIC) {
            italic = true;
        }
        return this;
    }

    /** This component's own text, before its siblings. */
    private String contents() {
        if (literal != null) {
            return literal;
        }
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Component arguments are flattened to plain text here, so their colour and italics
            // are lost, unlike Minecraft, where they keep their own style.
            filled[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return Language.getInstance().format(key, filled);
    }

    @Override
    public String getString() {
        return getVisualOrderText().getString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.color = color;
        copy.italic = italic;
        return copy;
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        List<FormattedCharSequence.Part> parts = new ArrayList<>();
        String own = contents();
        if (!own.isEmpty()) {
            parts.add(new FormattedCharSequence.Part(own, color, italic));
        }
        // Siblings inherit what they leave unset.
        for (Component sibling : siblings) {
            for (FormattedCharSequence.Part part : sibling.getVisualOrderText().parts()) {
                parts.add(new FormattedCharSequence.Part(part.text(),
                        part.color() != null ? part.color() : color, part.italic() || italic));
            }
        }
        return new FormattedCharSequence(parts);
    }
}
