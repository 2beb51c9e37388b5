// Stand-in for the host's button: a box that is pressed by a click inside it, or by Enter while focused.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class Button {
    public static final CreateNarration DEFAULT_NARRATION = message -> message;

    private int x;
    private int y;
    private int width;
    private int height;
    private final Component message;
    private final OnPress onPress;
    private boolean hovered;
    private boolean focused;

    /**
     * The narration argument is dropped, unlike the game's button, which keeps it for screen
     * readers.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isHoveredOrFocused() {
        return hovered || focused;
    }

    private boolean contains(double pointX, double pointY) {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        hovered = contains(mouseX, mouseY);
        extractContents(graphics, mouseX, mouseY, partial);
    }

    /** A plain grey box with the message centred on it. */
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        Minecraft client = Minecraft.getInstance();
        graphics.fill(x, y, x + width, y + height, isHoveredOrFocused() ? 0xFF8C8C8C : 0xFF6C6C6C);
        graphics.text(client.font, message, x + (width - client.font.width(message)) / 2,
                y + (height - client.font.lineHeight) / 2, 0xFFFFFFFF, true);
    }

    public boolean mouseClicked(MouseButtonEvent click) {
        // Any mouse button presses it, with no active or visible check; the game's button answers
        // only the left button, and only while it is active.
        if (!contains(click.x(), click.y())) {
            return false;
        }
        playDownSound(Minecraft.getInstance().getSoundManager());
        onPress.onPress(this);
        return true;
    }

    public boolean keyPressed(KeyEvent key) {
        // Only Enter presses it; the game's button also answers Space and keypad Enter, and only
        // while it is active.
        if (key.key() != InputConstants.KEY_RETURN) {
            return false;
        }
        playDownSound(Minecraft.getInstance().getSoundManager());
        onPress.onPress(this);
        return true;
    }

    public void playDownSound(SoundManager sounds) {
        sounds.play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    /** What a screen reader says for the button. */
    @FunctionalInterface
    public interface CreateNarration {
        Component createNarrationMessage(Component message);
    }
}
