// Stand-in for the host's title screen: the screen that is open outside a world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Minecraft 26.1 (stand-in)"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        graphics.fill(0, 0, width, height, 0xFF2B2B33);
        graphics.text(font, title, (width - font.width(title)) / 2, height / 3, 0xFFFFFFFF, true);
        super.extractRenderState(graphics, mouseX, mouseY, partial);
    }
}
