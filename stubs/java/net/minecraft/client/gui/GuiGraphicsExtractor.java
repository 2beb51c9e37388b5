// Stand-in for the host's GUI drawing: paints with Java2D into the main render target at the GUI scale, every
// draw through pose(). The book texture and items have no art here: a texture is a plain parchment-coloured
// placeholder and an item draws nothing. The strings drawn in the frame are kept, so a test can read the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private static final java.awt.Font GLYPHS = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static final java.awt.Font ITALIC_GLYPHS = GLYPHS.deriveFont(java.awt.Font.ITALIC);
    private static final int PARCHMENT = 0xFFE9DCBC;

    private final Graphics2D graphics;
    private final int scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(RenderTarget target, int scale) {
        this.graphics = target.image().createGraphics();
        this.scale = scale;
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** The strings drawn so far, in order. */
    public List<String> drawnText() {
        return List.copyOf(drawn);
    }

    public void close() {
        graphics.dispose();
    }

    private void applyPose() {
        AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        graphics.setTransform(transform);
    }

    /** A rectangle in ARGB, blended over what is there. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        applyPose();
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Clips drawing to a rectangle in GUI pixels, whatever the pose is. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setTransform(AffineTransform.getScaleInstance(scale, scale));
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }

    /** A texture region stretched over the rectangle: a plain parchment placeholder here. */
    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u0, float u1, float v0, float v1) {
        fill(x1, y1, x2, y2, PARCHMENT);
    }

    public void item(ItemStack stack, int x, int y) {
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text).getVisualOrderText(), x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    /** Each part in its own colour where it has one; a shadow is the same text darker, one pixel down and right. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawn.add(text.getString());
        int alpha = (color >>> 24) == 0 ? 0xFF000000 : color & 0xFF000000;
        if (shadow) {
            glyphs(text, x + 1, y + 1, alpha, true);
        }
        glyphs(text, x, y, alpha | (color & 0xFFFFFF), false);
    }

    private void glyphs(FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        applyPose();
        int pen = x;
        for (FormattedCharSequence.Part part : text.parts()) {
            int argb = part.color() == null ? color : (color & 0xFF000000) | part.color();
            if (shadow) {
                argb = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
            }
            graphics.setColor(new Color(argb, true));
            graphics.setFont(part.italic() ? ITALIC_GLYPHS : GLYPHS);
            for (int point : part.text().codePoints().toArray()) {
                graphics.drawString(Character.toString(point), pen, y + 7);
                pen += Font.ADVANCE;
            }
        }
    }
}
