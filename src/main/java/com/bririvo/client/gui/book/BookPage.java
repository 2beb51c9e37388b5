package com.bririvo.client.gui.book;

import com.bririvo.client.gui.Rect;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.resources.Identifier;

/// One open page of the book, drawn from the vanilla book texture.
///
/// The page is the 146 by 180 region of the 256 pixel texture at (20, 1). It is cut into three columns starting at
/// x `20 / 34 / 158` and three rows starting at y `1 / 8 / 173`. The border slices are drawn at their source size and
/// the middle column and row stretch, so the page fills any area at least as large as its border.
///
/// The left slice of the middle row is not stretched: it is replaced by the spine, a frame strip with the stitching
/// beside it, repeated down the page.
///
/// A mirrored page is the same page flipped horizontally, so its spine ends up on the right.
public final class BookPage {
    private static final Identifier TEXTURE = BookViewScreen.BOOK_LOCATION;

    /// The file is 256 pixels square.
    private static final int FILE_SIZE = 256;

    /// Where the page sits in the texture.
    private static final int SRC_X = 20;
    private static final int SRC_Y = 1;
    private static final int SRC_W = 146;
    private static final int SRC_H = 180;

    /// Sizes of the fixed border slices. The middle column and row take the rest of the area.
    private static final int LEFT = 14; // sheet x 34
    private static final int TOP = 7; // sheet y 8
    private static final int RIGHT = 8; // sheet x 158
    private static final int BOTTOM = 8; // sheet y 173

    /// Extra text margin on the spine side.
    private static final int SPINE_MARGIN = 4;

    /// The stitching: starts at y 16, repeats every twelve rows, drawn in pieces of up to 144 rows.
    private static final int STITCH_SRC_Y = 16;
    private static final int STITCH_PERIOD = 12;
    private static final int STITCH_SRC_H = STITCH_PERIOD * 12;

    /// Width of the frame strip at the spine edge.
    private static final int FRAME_WIDTH = 8;

    private BookPage() {}

    /// The region left for text on a given page, with the room the spine takes.
    ///
    /// `mirrored` pages have their spine on the right.
    public static Rect content(Rect page, boolean mirrored) {
        // The spine margin goes on the spine side, which is the left unless mirrored. A page 146
        // wide leaves 146 - 18 - 8 = 120 for text.
        int left = mirrored ? RIGHT : LEFT + SPINE_MARGIN;
        int right = mirrored ? LEFT + SPINE_MARGIN : RIGHT;
        return new Rect(
                page.x() + left,
                page.y() + TOP,
                Math.max(0, page.width() - left - right),
                Math.max(0, page.height() - TOP - BOTTOM));
    }

    /// Draws a page filling `area`.
    ///
    /// Nothing is drawn when the area is smaller than the page's fixed border.
    public static void draw(GuiGraphicsExtractor graphics, Rect area, boolean mirrored) {
        // This guard keeps midW and midH at zero or above, so no slice gets a negative size.
        if (area.width() < LEFT + RIGHT || area.height() < TOP + BOTTOM) {
            return;
        }

        int midW = area.width() - LEFT - RIGHT;
        int midH = area.height() - TOP - BOTTOM;

        int srcMidW = SRC_W - LEFT - RIGHT; // 124
        int srcMidH = SRC_H - TOP - BOTTOM; // 165

        // Source columns and rows, left to right and top to bottom, in sheet pixels.
        int[] sx = {SRC_X, SRC_X + LEFT, SRC_X + SRC_W - RIGHT};
        int[] sw = {LEFT, srcMidW, RIGHT};
        int[] sy = {SRC_Y, SRC_Y + TOP, SRC_Y + SRC_H - BOTTOM};
        int[] sh = {TOP, srcMidH, BOTTOM};

        int[] dx = {area.x(), area.x() + LEFT, area.right() - RIGHT};
        int[] dw = {LEFT, midW, RIGHT};
        int[] dy = {area.y(), area.y() + TOP, area.bottom() - BOTTOM};
        int[] dh = {TOP, midH, BOTTOM};

        drawSlices(graphics, area, mirrored, sx, sw, sy, sh, dx, dw, dy, dh);

        // Only the top byte, the alpha, is checked. A tint of 0 (parchment) skips the fill
        // completely.
        if ((BookTheme.PAGE_TINT >>> 24) != 0) {
            graphics.fill(area.x(), area.y(), area.right(), area.bottom(), BookTheme.PAGE_TINT);
        }
    }

    /// Draws the nine slices, with the spine in place of the left slice of the middle row. A mirrored page reflects
    /// each slice's position within the area.
    private static void drawSlices(
            GuiGraphicsExtractor graphics,
            Rect area,
            boolean mirrored,
            int[] sx, int[] sw, int[] sy, int[] sh,
            int[] dx, int[] dw, int[] dy, int[] dh) {
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                // A mirrored page reflects the slice within the area: x' = area.x + area.right - x
                // - width. For an area at x 10 and 100 wide, the 14 wide left column moves from 10
                // to 96, so it ends at the right edge.
                int destX = mirrored ? area.x() + area.right() - dx[column] - dw[column] : dx[column];
                if (column == 0 && row == 1) {
                    // Only the middle row of the left column is replaced. The top and bottom
                    // corners still come from the texture.
                    spine(graphics, area, dy[1], dh[1], mirrored);
                } else {
                    blit(graphics, destX, dy[row], dw[column], dh[row], sx[column], sy[row], sw[column], sh[row], mirrored);
                }
            }
        }
    }

    /// The spine: the frame strip stretched down the middle row, then the stitching beside it, drawn unscaled in
    /// pieces so it repeats rather than stretches.
    private static void spine(GuiGraphicsExtractor graphics, Rect area, int top, int height, boolean mirrored) {
        // The frame strip (8) plus the stitching (6) add up to LEFT (14). On the sheet the
        // stitching runs from x 28 to 34, where the middle column begins, so the spine fills the
        // slice it replaces.
        int threadWidth = 6;

        int frameX = destX(area, 0, FRAME_WIDTH, mirrored);
        // The frame strip is stretched from its 165 source rows to the height of the middle row,
        // the same as the middle column.
        blit(graphics, frameX, top, FRAME_WIDTH, height, SRC_X, SRC_Y + TOP, FRAME_WIDTH, SRC_H - TOP - BOTTOM, mirrored);

        int threadX = destX(area, FRAME_WIDTH, threadWidth, mirrored);
        // Each piece is drawn at its source height, so the stitching repeats instead of
        // stretching. For a middle row 165 high, the pieces are 144 and 21 rows.
        for (int drawn = 0; drawn < height; drawn += STITCH_SRC_H) {
            int slice = Math.min(STITCH_SRC_H, height - drawn);
            blit(graphics, threadX, top + drawn, threadWidth, slice, SRC_X + FRAME_WIDTH, STITCH_SRC_Y, threadWidth, slice, mirrored);
        }
    }

    /// The screen x of a strip `offset` pixels in from the page's spine edge: the left edge normally, the right edge
    /// when mirrored.
    private static int destX(Rect area, int offset, int width, boolean mirrored) {
        return mirrored ? area.right() - offset - width : area.x() + offset;
    }

    /// Draws one region of the texture stretched over the given rectangle. Mirroring swaps the u range rather than
    /// the screen rectangle.
    private static void blit(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int u, int v, int uWidth, int vHeight, boolean mirrored) {
        // Zero-sized pieces are skipped. The middle column or row is 0 when the area is exactly
        // the size of the border.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The texture coordinates are fractions of the 256 pixel file. For example, x 20 becomes
        // 0.078125.
        float u0 = u / (float) FILE_SIZE;
        float u1 = (u + uWidth) / (float) FILE_SIZE;
        float v0 = v / (float) FILE_SIZE;
        float v1 = (v + vHeight) / (float) FILE_SIZE;
        // Swapping u0 and u1 flips the texture inside the same screen rectangle. The caller has
        // already moved the rectangle to its mirrored position.
        graphics.blit(TEXTURE, x, y, x + width, y + height, mirrored ? u1 : u0, mirrored ? u0 : u1, v0, v1);
    }
}
