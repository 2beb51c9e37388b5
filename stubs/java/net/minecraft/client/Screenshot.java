// Stand-in for the host's screenshot: writes the render target as a PNG under the game directory's screenshots/.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    /** {@code downscale} divides the picture's size; 1 keeps it whole. */
    public static void grab(File gameDirectory, String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        BufferedImage picture = target.image();
        if (downscale > 1) {
            BufferedImage smaller = new BufferedImage(target.width / downscale, target.height / downscale, BufferedImage.TYPE_INT_ARGB);
            smaller.createGraphics().drawImage(picture.getScaledInstance(smaller.getWidth(), smaller.getHeight(), Image.SCALE_SMOOTH), 0, 0, null);
            picture = smaller;
        }
        // Writes on the calling thread and reports a plain English message; the game saves on a
        // worker thread and reports a translated one.
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(picture, "png", file);
            callback.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            Minecraft.LOGGER.warn("Couldn't save screenshot {}", file, e);
            callback.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
