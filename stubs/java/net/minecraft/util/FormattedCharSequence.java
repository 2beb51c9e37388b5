// Stand-in for the host's formatted text: runs of text, each with its own colour (RGB or none) and italics.
package net.minecraft.util;

import java.util.List;
import java.util.stream.Collectors;

public record FormattedCharSequence(List<Part> parts) {
    public record Part(String text, Integer color, boolean italic) {
    }

    public String getString() {
        return parts.stream().map(Part::text).collect(Collectors.joining());
    }
}
