// Stand-in for the host's screen: size, font, widgets with focus, and the input and drawing calls the host makes.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public Minecraft minecraft;
    public Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();
    private Button focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by the host when the screen opens: sets the size and lays the widgets out afresh. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public Button getFocused() {
        return focused;
    }

    /** Escape closes the screen; any other key goes to the focused widget. */
    public boolean keyPressed(KeyEvent key) {
        if (key.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    /** No widget here takes typed text. */
    public boolean charTyped(CharacterEvent input) {
        return false;
    }

    /** Widgets first; the one hit becomes focused. */
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        for (Button widget : widgets) {
            if (widget.mouseClicked(click)) {
                if (focused != null) {
                    focused.setFocused(false);
                }
                focused = widget;
                widget.setFocused(true);
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /** Draws the widgets; screens draw their own content first and then call this. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        for (Button widget : widgets) {
            widget.extractRenderState(graphics, mouseX, mouseY, partial);
        }
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
