package com.bririvo.client.gui;

import com.bririvo.client.gui.book.BookTheme;

/**
 * The colours a {@link DetailPage} draws with, and whether its text has a shadow.
 */
public record Palette(int text, int body, int dim, int faint, int accent, boolean shadow) {

	/** The book's ink colours, without text shadow. */
	public static Palette paper() {
		// text and body share one ink. Shadow is off for the paper look.
		return new Palette(
			BookTheme.INK,
			BookTheme.INK,
			BookTheme.INK_SOFT,
			BookTheme.INK_FAINT,
			BookTheme.HEADING,
			false);
	}

}
