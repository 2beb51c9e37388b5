/*
 * A page-turn button drawn as a filled triangle: the constructor shrinks it to whole arrowhead
 * columns, hover or focus switches to the stronger ink, and pressing plays the page-turn sound.
 */
package com.bririvo.client.gui.book;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/// A page arrow, drawn as a filled arrowhead rather than a glyph.
///
/// The button resizes itself to fit the arrowhead and plays the page-turn sound when pressed.
public final class PageArrow extends Button {
    private final boolean forward;
    private final int reach;
    private final int thickness;

    /**
     * The arrowhead spans reach columns of thickness pixels each, and the button is resized to fit
     * them exactly. For example, width 18 and height 13 give reach 6 and thickness 3, for a final
     * size of 18 by 11.
     */
    public PageArrow(int x, int y, int width, int height, boolean forward, Button.OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.forward = forward;
        this.reach = Math.max(2, height / 2);
        this.thickness = Math.max(1, width / reach);
        setWidth(reach * thickness);
        setHeight(reach * 2 - 1);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        int colour = isHoveredOrFocused() ? BookTheme.INK : BookTheme.INK_SOFT;
        int centreY = getY() + reach - 1;
        // Column i is 2i+1 rows tall and centred on centreY. Column 0 is the one-row tip, placed
        // at the right edge for a forward arrow and at the left edge otherwise.
        for (int i = 0; i < reach; i++) {
            int left = forward
                    ? getX() + getWidth() - (i + 1) * thickness
                    : getX() + i * thickness;
            graphics.fill(left, centreY - i, left + thickness, centreY + i + 1, colour);
        }
    }

    @Override
    public void playDownSound(SoundManager sounds) {
        sounds.play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1.0f));
    }
}
