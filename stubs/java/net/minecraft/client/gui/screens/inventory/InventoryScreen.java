// Stand-in for the host's inventory screen: the 3D mob it draws is a placeholder here, a box the size of the
// entity's bounding box times the scale, centred in the given rectangle.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2,
            int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        int width = Math.max(1, Math.round(entity.getBbWidth() * scale));
        int height = Math.max(1, Math.round(entity.getBbHeight() * scale));
        int left = (x1 + x2 - width) / 2;
        int top = (y1 + y2 - height) / 2;
        graphics.fill(left, top, left + width, top + height, 0x664A4A4A);
        graphics.fill(left, top, left + width, top + 1, 0xFF4A4A4A);
        graphics.fill(left, top + height - 1, left + width, top + height, 0xFF4A4A4A);
        graphics.fill(left, top, left + 1, top + height, 0xFF4A4A4A);
        graphics.fill(left + width - 1, top, left + width, top + height, 0xFF4A4A4A);
    }
}
