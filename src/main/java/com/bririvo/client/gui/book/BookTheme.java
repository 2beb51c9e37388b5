package com.bririvo.client.gui.book;

import com.bririvo.BririVoMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

/// The colours the book is drawn in.
///
/// The fields hold the current [Style]'s colours; the chosen style is saved to a config file.
public final class BookTheme {
    /// Where the chosen style is saved.
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("bririvo").resolve("theme.txt");
    /// Drawn over the page when its alpha is not zero.
    public static int PAGE_TINT;

    /// The main text colour.
    public static int INK;

    public static int INK_SOFT;

    public static int INK_FAINT;

    public static int RULE;

    public static int HEADING;

    public static int ROW_ACTIVE;

    public static int ROW_HOVER;

    public static int ROW_MARKER;

    /// Text colour on badges, the same in every style.
    public static final int TAG_TEXT = 0xFFF6E9CC;

    private static Style current = Style.PARCHMENT;

    /// The styles the book can be drawn in.
    public enum Style {
        /**
         * Each constant lists its colours as ARGB in constructor order: tint, ink, inkSoft,
         * inkFaint, rule, heading, rowActive, rowHover, rowMarker.
         */
        PARCHMENT(0, 0xFF3A2A18, 0xFF6B5540, 0xFF9C8467, 0xFFB59C74, 0xFF2E4A73, 0x55B08A4A, 0x2AB08A4A, 0xFF8A5A2B),

        SEPIA(0x386B3F14, 0xFF2E2010, 0xFF5C4630, 0xFF8A7454, 0xFFA88B62, 0xFF5A4418, 0x55A0763A, 0x2AA0763A, 0xFF7A4A1E),

        SLATE(0xD8080D14, 0xFFE4E8F0, 0xFFA8B2C4, 0xFF75839A, 0xFF4A5870, 0xFF8FB6E8, 0x55486A9E, 0x2A486A9E, 0xFF6E8CB8);

        private final int tint;
        private final int ink;
        private final int inkSoft;
        private final int inkFaint;
        private final int rule;
        private final int heading;
        private final int rowActive;
        private final int rowHover;
        private final int rowMarker;

        Style(int tint, int ink, int inkSoft, int inkFaint, int rule, int heading, int rowActive, int rowHover, int rowMarker) {
            this.tint = tint;
            this.ink = ink;
            this.inkSoft = inkSoft;
            this.inkFaint = inkFaint;
            this.rule = rule;
            this.heading = heading;
            this.rowActive = rowActive;
            this.rowHover = rowHover;
            this.rowMarker = rowMarker;
        }

        /// The style's name in lower case.
        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    static {
        // The fields hold the parchment colours before load() runs, so nothing is drawn with
        // all-zero colours.
        apply(Style.PARCHMENT);
    }

    private BookTheme() {}

    public static Style style() {
        return current;
    }

    /// Switches to the next style and saves it.
    public static void cycle() {
        Style[] all = Style.values();
        // The cycle follows declaration order and wraps from SLATE back to PARCHMENT. Reordering
        // the constants changes the cycle.
        apply(all[(current.ordinal() + 1) % all.length]);
        save();
    }

    /// Applies the saved style, if there is one.
    ///
    /// A missing or unknown file keeps the current style.
    public static void load() {
        try {
            if (!Files.isReadable(FILE)) {
                return;
            }
            // The file holds the enum name. Surrounding whitespace and letter case are ignored, so
            // "slate\n" selects SLATE.
            String name = Files.readString(FILE, StandardCharsets.UTF_8).trim().toUpperCase(Locale.ROOT);
            for (Style style : Style.values()) {
                if (style.name().equals(name)) {
                    apply(style);
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            BririVoMod.LOGGER.warn("Could not read the Hunter's Log theme, keeping the default", e);
        }
    }

    private static void save() {
        try {
            // The bririvo config folder may not exist yet.
            Files.createDirectories(FILE.getParent());
            // The file stores name(), not key(), and load() matches it against name(). Any earlier
            // contents are replaced.
            Files.writeString(FILE, current.name(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            BririVoMod.LOGGER.warn("Could not save the Hunter's Log theme", e);
        }
    }

    /**
     * Every colour field changes together here. The choice is not saved; only cycle() saves it.
     */
    public static void apply(Style style) {
        current = style;
        PAGE_TINT = style.tint;
        INK = style.ink;
        INK_SOFT = style.inkSoft;
        INK_FAINT = style.inkFaint;
        RULE = style.rule;
        HEADING = style.heading;
        ROW_ACTIVE = style.rowActive;
        ROW_HOVER = style.rowHover;
        ROW_MARKER = style.rowMarker;
    }
}
