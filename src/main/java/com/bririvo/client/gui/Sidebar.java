package com.bririvo.client.gui;

import com.bririvo.client.gui.book.BookTheme;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * A column of bookmarks, one per {@link Tab}, with a theme row below them. The active tab spans the full
 * width, a hovered tab peeks out a little, and the rest are tucked in.
 *
 * <p>{@link #tabAt} resolves the tab by row and width, not by painted box.
 */
public final class Sidebar {

	// Width of the sidebar; the active tab spans all of it.
	public static final int WIDTH = 132;

	private static final int ROW_HEIGHT = 16;
	// Smallest row height, used when the window is short.
	private static final int MIN_ROW_HEIGHT = 10;
	private static final int PADDING = 8;
	// How far an inactive tab is tucked in from the sidebar's right edge.
	private static final int TUCK = 9;

	private Sidebar() {
	}

	private static int top() {
		return PADDING;
	}

	/**
	 * Rows stretch to fill the window height, clamped between {@link #MIN_ROW_HEIGHT} and
	 * {@link #ROW_HEIGHT}.
	 */
	public static int rowHeight(int guiHeight) {
		int room = guiHeight - top() - PADDING;
		// Integer division over all tabs. At guiHeight 240, room is 224, 224 / 5 = 44, clamped to
		// 16.
		int fit = room / Tab.values().length;
		// At the minimum row height the column can outgrow the window; theme() then skips its row.
		return Math.max(MIN_ROW_HEIGHT, Math.min(ROW_HEIGHT, fit));
	}

	/** The tab whose row is under this point, or {@code null} for none. */
	public static Tab tabAt(double x, double y, int guiHeight) {
		if (x < 0 || x >= WIDTH) return null;
		// Uses the same row height as draw, so hits match the painted rows. The width check
		// ignores the tuck.
		int index = (int) Math.floor((y - top()) / rowHeight(guiHeight));
		if (index < 0 || index >= Tab.values().length) return null;
		return Tab.values()[index];
	}

	// The theme row sits below the last tab, set off by a gap.
	private static int themeTop(int guiHeight) {
		return top() + Tab.values().length * rowHeight(guiHeight) + PADDING;
	}

	/** Whether this point is on the theme row. */
	public static boolean isTheme(double x, double y, int guiHeight) {
		int at = themeTop(guiHeight);
		// Like theme(), a row that would run past the window is not there.
		return x >= 0 && x < WIDTH && y >= at && y < at + rowHeight(guiHeight) && at + rowHeight(guiHeight) <= guiHeight;
	}

	public static void draw(GuiGraphicsExtractor graphics, Font font, int guiHeight, Tab active, int mouseX, int mouseY) {
		graphics.fill(0, 0, WIDTH, guiHeight, Theme.SIDEBAR);

		Tab hovered = tabAt(mouseX, mouseY, guiHeight);
		int rows = rowHeight(guiHeight);
		// Vertical offset that centres a caption in its row.
		// For 16px rows and a 9px font, (16 − 9 + 1) / 2 = 4. The floor of 0 covers rows shorter
		// than a line.
		int captionY = Math.max(0, (rows - font.lineHeight + 1) / 2);
		int rowY = top();
		for (Tab tab : Tab.values()) {
			bookmark(graphics, font, tab, rowY, rows, captionY, tab == active, tab == hovered);
			rowY += rows;
		}
		theme(graphics, font, guiHeight, rows, captionY, isTheme(mouseX, mouseY, guiHeight));
		graphics.fill(WIDTH, 0, WIDTH + 1, guiHeight, Theme.DIVIDER);
	}

	private static void theme(GuiGraphicsExtractor graphics, Font font, int guiHeight, int rows, int captionY, boolean hovered) {
		int top = themeTop(guiHeight);
		// The theme row is not drawn if it would run past the window.
		if (top + rows > guiHeight) return;
		int track = WIDTH - TUCK;
		graphics.fill(0, top, track, top + rows - 1, hovered ? 0xFF_3A4152 : 0xFF_2C323F);
		graphics.fill(0, top, track, top + 1, 0xFF_4A5364);
		graphics.text(font, font.plainSubstrByWidth(Component.translatable("bririvo.theme." + BookTheme.style().key()).getString(), track - PADDING - 4), PADDING, top + captionY, hovered ? 0xFF_F2ECDD : 0xFF_B9C0CE);
	}

	private static void bookmark(
			GuiGraphicsExtractor graphics, Font font, Tab tab, int rowY, int rows, int captionY, boolean active, boolean hovered) {
		// Active tabs span the full width, hovered ones are tucked in less than the rest.
		int right = WIDTH - (active ? 0 : (hovered ? 4 : TUCK));
		int tint = colour(tab);
		int face = active ? tint : shade(tint, 0.7F);
		// rows − 1 leaves a 1px gap between bookmarks.
		graphics.fill(0, rowY, right, rowY + rows - 1, face);
		// A lighter top edge and a darker right edge.
		graphics.fill(0, rowY, right, rowY + 1, shade(tint, active ? 1.25F : 0.85F));
		graphics.fill(right - 1, rowY, right, rowY + rows - 1, shade(tint, 0.45F));
		graphics.text(font, font.plainSubstrByWidth(tab.title().getString(), right - PADDING - 4), PADDING, rowY + captionY, ink(face));
	}

	/**
	 * Dark ink on a light face and light ink on a dark one, by the face's luminance.
	 */
	private static int ink(int face) {
		int r = (face >> 16) & 0xFF;
		int g = (face >> 8) & 0xFF;
		int b = face & 0xFF;
		// Weighted luminance, 0–255. Faces above 175 get dark ink.
		int luma = (299 * r + 587 * g + 114 * b) / 1000;
		return luma > 175 ? 0xFF_1B1509 : 0xFF_F2ECDD;
	}

	/** Scales the colour channels by {@code factor}, capped at 255, keeping alpha. */
	private static int shade(int argb, float factor) {
		// Factors above 1, such as 1.25, could pass 255, hence the cap.
		int r = Math.min(255, (int) (((argb >> 16) & 0xFF) * factor));
		int g = Math.min(255, (int) (((argb >> 8) & 0xFF) * factor));
		int b = Math.min(255, (int) ((argb & 0xFF) * factor));
		return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
	}

	/** Each tab's bookmark colour. */
	private static int colour(Tab tab) {
		// An exhaustive switch expression, so a new Tab fails to compile until it has a colour
		// here.
		return switch (tab) {
			case BESTIARY -> 0xFF_22A89D;
			case HUNTED -> 0xFF_C78B24;
			case REMAINING -> 0xFF_256EB8;
			case NEMESES -> 0xFF_B82531;
			case FEATS -> 0xFF_7A46B8;
		};
	}
}
