package com.bririvo.client.gui;

/**
 * A rectangle in GUI or ink pixels: its top-left corner and its size.
 */
public record Rect(int x, int y, int width, int height) {

	/** The first column past the right edge. */
	public int right() {
		return x + width;
	}

	/** The first row past the bottom edge. */
	public int bottom() {
		return y + height;
	}

	/** Whether the point lies inside; the right and bottom edges are outside. */
	public boolean contains(double pointX, double pointY) {
		return pointX >= x && pointX < right() && pointY >= y && pointY < bottom();
	}
}
