// Stand-in for the host's font: 9 pixels a line and a fixed advance of 6 pixels a character, with the word wrap
// and cutting the mod measures text by.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** How far each character moves the pen. */
    public static final int ADVANCE = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of {@code text} that fits in {@code maxWidth}. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int fits = Math.max(0, maxWidth / ADVANCE);
        int count = text.codePointCount(0, text.length());
        return fits >= count ? text : text.substring(0, text.offsetByCodePoints(0, fits));
    }

    /** Word-wraps {@code text} to lines no wider than {@code maxWidth}, breaking inside a word only when it is longer. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence.Part> parts = text.getVisualOrderText().parts();
        StringBuilder joined = new StringBuilder();
        List<Integer> owners = new ArrayList<>();
        for (int index = 0; index < parts.size(); index++) {
            String partText = parts.get(index).text();
            joined.append(partText);
            for (int i = 0; i < partText.codePointCount(0, partText.length()); i++) {
                owners.add(index);
            }
        }
        int[] points = joined.codePoints().toArray();
        int perLine = Math.max(1, maxWidth / ADVANCE);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < points.length) {
            int end = start;
            int lastSpace = -1;
            while (end < points.length && points[end] != '\n' && end - start < perLine) {
                if (points[end] == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            int next = end;
            if (end < points.length && (points[end] == '\n' || points[end] == ' ')) {
                next = end + 1;
            } else if (end < points.length && lastSpace > start) {
                end = lastSpace;
                next = lastSpace + 1;
            }
            lines.add(slice(parts, points, owners, start, end));
            start = next;
        }
        if (lines.isEmpty()) {
            lines.add(new FormattedCharSequence(List.of()));
        }
        return lines;
    }

    /** The characters from {@code start} to {@code end}, each run keeping its part's style. */
    private static FormattedCharSequence slice(List<FormattedCharSequence.Part> parts, int[] points, List<Integer> owners,
            int start, int end) {
        List<FormattedCharSequence.Part> line = new ArrayList<>();
        int runStart = start;
        for (int i = start; i <= end; i++) {
            if (i == end || !owners.get(i).equals(owners.get(runStart))) {
                if (i > runStart) {
                    FormattedCharSequence.Part style = parts.get(owners.get(runStart));
                    line.add(new FormattedCharSequence.Part(new String(points, runStart, i - runStart), style.color(), style.italic()));
                }
                runStart = i;
            }
        }
        return new FormattedCharSequence(line);
    }
}
