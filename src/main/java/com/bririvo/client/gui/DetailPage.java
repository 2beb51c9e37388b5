package com.bririvo.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A detail page built up front as measured lines, icons, fills and mob previews.
 *
 * <p>Because the page is laid out before it is drawn, {@link #height()} is known in advance and
 * {@link #render} only draws what falls inside the viewport.
 */
public final class DetailPage {

    /** The font used to measure and draw the page. */
    private final Font font;
    private final int width;
    private final List<Line> lines = new ArrayList<>();
    private final List<Icon> icons = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Preview> previews = new ArrayList<>();
    /**
     * Top of the next block in page pixels. Builders only ever move it down, so lines are stored
     * in rising y order, and it doubles as the page height.
     */
    private int cursor;
    /** The colours the page draws with. */
    private final Palette palette;

    public DetailPage(Font font, int width, Palette palette) {
        this.font = font;
        // The floor of 40 keeps the wrap width positive under the widest indent, the title's 20,
        // which still leaves 20 pixels.
        this.width = Math.max(40, width);
        this.palette = palette;
    }

    /** Total height of the page in pixels. */
    public int height() {
        return cursor;
    }

    /**
     * Where a chunk of the page starting at {@code from} and at most {@code height} tall should end, so that
     * no line, icon, fill or preview is cut in half. Always at least one line below {@code from}.
     */
    public int nextBreak(int from, int height) {
        int limit = from + height;
        int best = limit;
        // Lines are in y order, so the first one that crosses the limit is the earliest break.
        for (Line line : lines) {
            if (line.y() < from) continue;
            if (line.y() + font.lineHeight > limit) {
                best = line.y();
                break;
            }
        }
        best = Math.min(best, firstOverflow(from, limit));
        // With from=100, height=50, limit=150 and a 9px line at y=145, the page breaks at 145. The
        // floor of one line below from keeps a pager moving even when an item taller than height
        // starts at from; that item is then split.
        return Math.max(from + font.lineHeight, best);
    }

    /** The top of the first icon, fill or preview that would cross {@code limit}, or {@code limit}. */
    private int firstOverflow(int from, int limit) {
        // Only items that start at or after from are considered; one that began earlier is already
        // split.
        int earliest = limit;
        for (Icon icon : icons) {
            // An icon counts as 20 pixels tall here.
            if (icon.y() >= from && icon.y() + 20 > limit) earliest = Math.min(earliest, icon.y());
        }
        for (Fill fill : fills) {
            if (fill.y() >= from && fill.y() + fill.height() > limit) {
                earliest = Math.min(earliest, fill.y());
            }
        }
        for (Preview preview : previews) {
            if (preview.y() >= from && preview.y() + preview.size() > limit) {
                earliest = Math.min(earliest, preview.y());
            }
        }
        return earliest;
    }

    /**
     * y is the line's top in page pixels. The marker is drawn at x 0 and the text at indent.
     * Wrapped lines after the first have a null marker.
     */
    private record Line(FormattedCharSequence text, int color, int indent, int y, String marker, int markerColor) {}

    private record Icon(ItemStack stack, int x, int y, boolean decorated) {}

    // A solid rectangle, drawn behind a badge's text.
    private record Fill(int x, int y, int width, int height, int color) {}

    /** One 3D mob on the page — see {@link #entity(LivingEntity, int)}. */
    public record Placement(LivingEntity entity, int x, int y, int size) {}

    /** The mob previews on the page and where they sit. */
    public List<Placement> placements() {
        // A fresh list, so callers never see the internal previews list.
        return previews.stream()
                .map(preview -> new Placement(preview.entity(), preview.x(), preview.y(), preview.size()))
                .toList();
    }

    // A 3D mob draw — see entity().
    private record Preview(LivingEntity entity, int x, int y, int size) {}

    // Smallest size a mob preview is drawn at.
    private static final int MIN_PREVIEW = 24;
    /**
     * Cleared by the title call it suppresses, so it never carries past one title.
     */
    private boolean skipTitle;
    /**
     * Makes the next {@link #title} call add nothing. Consumed by that one call, then cleared.
     */
    public DetailPage skipNextTitle() {
        skipTitle = true;
        return this;
    }

    public DetailPage title(String text) {
        if (skipTitle) {
            skipTitle = false;
            return this;
        }
        return block(Component.literal(text), palette.text(), 0, null, 0);
    }

    /**
     * A title with an item icon to its left. When the title wraps, every line indents past the icon's
     * column.
     */
    public DetailPage title(ItemStack icon, String text) {
        if (skipTitle) {
            skipTitle = false;
            return this;
        }
        int top = cursor;
        if (!icon.isEmpty()) {
            // The icon goes at x 0 on the title's first line. The 20px text indent keeps wrapped
            // lines clear of it.
            icons.add(new Icon(icon, 0, top, false));
        }
        block(Component.literal(text), palette.text(), ICON_SLOT, null, 0);
        // Keep at least one icon-height even when the title is one short line, so the next block clears
        // the icon instead of overlapping it.
        cursor = Math.max(cursor, top + 16);
        return this;
    }

    /**
     * A 3D mob preview, top-anchored at the current position, with everything after it flowing below.
     *
     * @param size the preview's size in GUI pixels, clamped between {@link #MIN_PREVIEW} and the current
     *             {@link #previewCap(int) preview cap}
     */
    public DetailPage entity(LivingEntity entity, int size) {
        if (entity == null) {
            return this;
        }
        // The minimum wins over the cap: a cap below 24 still draws at 24. With a cap of 64, a
        // size of 200 draws at 64 and a size of 10 at 24.
        int drawn = Math.max(MIN_PREVIEW, Math.min(size, previewCap));
        previews.add(new Preview(entity, 0, cursor, drawn));
        // Advancing by the whole preview plus a gap makes the next block start below the mob.
        cursor += drawn + PARAGRAPH_GAP;
        return this;
    }

    /** The largest preview size — see {@link #previewCap(int)}. */
    private int previewCap = Integer.MAX_VALUE;

    /**
     * Caps the preview size used for entities laid out from here on.
     */
    public DetailPage previewCap(int size) {
        previewCap = size;
        return this;
    }

    public DetailPage tag(Component text, int color) {
        return block(text, color, 0, null, 0);
    }

    public DetailPage badge(Component text, int background, int color) {
        int top = cursor;
        // With a 9px line this is 9 + 6 − 2 = 13. The text sits 2px below the fill's top, leaving
        // 2px under it as well.
        int height = font.lineHeight + BADGE_PAD * 2 - 2;
        // Only the fill is capped at the page width; badge text is not wrapped.
        int width = Math.min(this.width, font.width(text) + BADGE_PAD * 2);
        fills.add(new Fill(0, top, width, height, background));
        lines.add(new Line(text.getVisualOrderText(), color, BADGE_PAD, top + BADGE_PAD - 1, null, 0));
        cursor = top + height + PARAGRAPH_GAP;
        return this;
    }

    /** Muted line just under the title. */
    public DetailPage meta(String text) {
        block(Component.literal(text), palette.dim(), 0, null, 0);
        cursor += PARAGRAPH_GAP;
        return this;
    }

    /**
     * The registry id, small and faint, after a gap.
     */
    public DetailPage registryId(String id) {
        cursor += PARAGRAPH_GAP;
        block(Component.literal(id), palette.faint(), 0, null, 0);
        return this;
    }

    public DetailPage heading(Component text) {
        // No gap before a heading that would be the page's first line.
        if (!lines.isEmpty()) {
            cursor += PARAGRAPH_GAP;
        }
        block(text, palette.accent(), 0, null, 0);
        cursor += 1;
        return this;
    }

    public DetailPage paragraph(String text) {
        if (text == null || text.isBlank()) return this;
        block(Component.literal(text), palette.body(), 0, null, 0);
        cursor += PARAGRAPH_GAP;
        return this;
    }

    /**
     * "Label  value" on one line, skipped when the value is blank.
     */
    public DetailPage pair(String label, String value) {
        if (value == null || value.isBlank()) return this;
        // The label and value carry their own colours, and withColor takes RGB, hence Theme.rgb.
        Component text = Component.literal(label + "  ")
                .withColor(Theme.rgb(palette.dim()))
                .append(Component.literal(value).withColor(Theme.rgb(palette.text())));
        block(text, palette.body(), 0, null, 0);
        cursor += 1;
        return this;
    }

    /** "Name  note" — a name with an optional dimmed note after it. */
    public DetailPage entry(String name, String note) {
        if (name == null || name.isBlank()) return this;
        Component text = Component.literal(name).withColor(Theme.rgb(palette.text()));
        if (note != null && !note.isBlank()) {
            // copy() gives a mutable component to append the note to.
            text = text.copy().append(
                    Component.literal("  " + note).withColor(Theme.rgb(palette.dim())));
        }
        block(text, palette.body(), 0, null, 0);
        cursor += 1;
        return this;
    }

    /**
     * Bullet list. Wrapped items share the text indent, so a bullet that runs to two lines still reads as
     * one entry.
     */
    public DetailPage bullets(List<String> items) {
        if (items == null || items.isEmpty()) return this;
        for (String item : items) {
            // block puts the bullet on the first wrapped line only.
            block(Component.literal(item), palette.body(), BULLET_INDENT, "\u2022", palette.accent());
            // 2px between items and 3 more after the list.
            cursor += 2;
        }
        cursor += 3;
        return this;
    }

    /** Ordered list, numbered from 1. */
    public DetailPage numbered(List<String> items) {
        if (items == null || items.isEmpty()) return this;
        int step = 1;
        for (String item : items) {
            // The marker is "1.", "2." and so on. NUMBER_INDENT leaves room for it before the
            // text.
            block(Component.literal(item), palette.body(), NUMBER_INDENT, step + ".", palette.faint());
            cursor += 2;
            step++;
        }
        cursor += 3;
        return this;
    }

    /**
     * A gap between sections.
     */
    public DetailPage blank() {
        cursor += PARAGRAPH_GAP;
        return this;
    }

    /**
     * A heading over a paragraph, added only if there is text, so a section with nothing under it adds no
     * empty heading.
     */
    public DetailPage paragraphSection(Component heading, String text) {
        if (text == null || text.isBlank()) return this;
        return heading(heading).paragraph(text);
    }

    /**
     * As {@link #paragraphSection} for a bullet list.
     */
    public DetailPage bulletSection(Component heading, List<String> items) {
        if (items == null || items.isEmpty()) return this;
        return heading(heading).bullets(items);
    }

    /** As {@link #bulletSection}, numbered. */
    public DetailPage numberedSection(Component heading, List<String> items) {
        if (items == null || items.isEmpty()) return this;
        return heading(heading).numbered(items);
    }

    /**
     * One line of dot-separated facts, joining only the non-blank parts, so no dangling "·" is left.
     */
    public static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isBlank()) continue;
            // Separators go only between kept parts: join("a", "", null, "b") gives "a · b", and
            // all-blank input gives "".
            if (!out.isEmpty()) out.append(" \u00B7 ");
            out.append(part);
        }
        return out.toString();
    }

    private DetailPage block(Component text, int color, int indent, String marker, int markerColor) {
        // Wrap to the room left after the indent. Each wrapped line advances the cursor by one
        // line height.
        List<FormattedCharSequence> wrapped = font.split(text, width - indent);
        boolean first = true;
        for (FormattedCharSequence sequence : wrapped) {
            lines.add(new Line(sequence, color, indent, cursor, first ? marker : null, markerColor));
            cursor += font.lineHeight;
            first = false;
        }
        return this;
    }

    /**
     * Draws every preview, fill, icon and line that falls inside the viewport. {@code originX}/{@code originY}
     * are the page's top-left on screen; {@code scroll} shifts what is shown; {@code viewport} is the window.
     */
    public void render(
            GuiGraphicsExtractor graphics,
            int originX,
            int originY,
            int scroll,
            Rect viewport,
            int mouseX,
            int mouseY) {
        // Drawing order is previews, fills, icons, lines, so badge text lands on top of its fill.
        for (Preview preview : previews) {
            int previewY = originY + preview.y() - scroll;
            // Skipped only when wholly above the viewport or starting below its bottom.
            if (previewY + preview.size() <= viewport.y() || previewY > viewport.bottom()) continue;
            int x = originX + preview.x();
            int size = preview.size();
            LivingEntity entity = preview.entity();
            float scale = MobPreview.scaleFor(entity, size);
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics, x, previewY, x + size, previewY + size, (int) scale, 0.0625F,
                    mouseX, mouseY, entity);
        }
        for (Fill fill : fills) {
            int fillY = originY + fill.y() - scroll;
            if (fillY + fill.height() < viewport.y() || fillY > viewport.bottom()) continue;
            graphics.fill(
                    originX + fill.x(),
                    fillY,
                    originX + fill.x() + fill.width(),
                    fillY + fill.height(),
                    fill.color());
        }
        for (Icon icon : icons) {
            int iconY = originY + icon.y() - scroll;
            if (iconY + 16 <= viewport.y() || iconY > viewport.bottom()) continue;
            graphics.item(icon.stack(), originX + icon.x(), iconY);
            if (icon.decorated()) {
                graphics.itemDecorations(font, icon.stack(), originX + icon.x(), iconY);
            }
        }
        // Lines are in y order, so the first that would cross the bottom ends the loop. A line
        // partly above the top is still drawn.
        for (Line line : lines) {
            int lineY = originY + line.y() - scroll;
            if (lineY + font.lineHeight <= viewport.y()) continue;
            if (lineY + font.lineHeight > viewport.bottom()) break;
            if (line.marker() != null) {
                graphics.text(font, line.marker(), originX, lineY, line.markerColor(), palette.shadow());
            }
            graphics.text(font, line.text(), originX + line.indent(), lineY, line.color(), palette.shadow());
        }
    }

    private static final int BULLET_INDENT = 7;
    private static final int NUMBER_INDENT = 13;
    private static final int PARAGRAPH_GAP = 5;
    // Width reserved for a title's icon.
    private static final int ICON_SLOT = 20;
    private static final int BADGE_PAD = 3;
}
