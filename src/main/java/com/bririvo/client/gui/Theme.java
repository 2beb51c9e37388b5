package com.bririvo.client.gui;

/**
 * Shared GUI colours.
 */
public final class Theme {

    /**
     * The divider line at the sidebar's right edge.
     */
    public static final int DIVIDER = 0xFF_2A3242;
    /** The sidebar's background. */
    public static final int SIDEBAR = 0xE6_121722;

    private Theme() {
    }

    /**
     * ARGB to RGB, dropping the alpha.
     */
    public static int rgb(int argb) {
        // For example, 0xFF_2A3242 becomes 0x2A3242, the RGB form that Component.withColor takes.
        return argb & 0xFFFFFF;
    }
}
