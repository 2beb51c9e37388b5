package com.bririvo.client.gui.book;

import com.bririvo.client.gui.DetailPage;
import com.bririvo.client.gui.ListDetailSection;
import com.bririvo.client.gui.MobPreview;
import com.bririvo.client.gui.Palette;
import com.bririvo.client.gui.Rect;
import com.bririvo.client.gui.Sidebar;
import com.bririvo.client.gui.Tab;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * One screen for every section. Sections differ only in what they list and what they
 * describe; the spread, the page furniture, turning, searching, scrolling and picking
 * a section from the sidebar are the same everywhere, so they live here once. Anything
 * a section needs beyond that, it supplies as a {@link ListDetailSection}.
 */
public class BookScreen<T> extends Screen {

    private static final float PAGE_ASPECT = 0.78f;

    private static final int PAGE_MARGIN = 10;

    private static final int GUTTER = 6;
    private static final int ROW_HEIGHT = 12;
    private static final int ICON_ROW_HEIGHT = 18;
    private static final int ICON_SLOT = 18;
    private static final int MARK_SIZE = 5;

    /** The space a mark takes, with a little breath around it. */
    private static final int MARK_SLOT = MARK_SIZE + 6;
    private static final int NOTE_GAP = 6;

    private static final int SEARCH_HEIGHT = 13;

    private static final int TOP_MARGIN = 7;

    private static final int TEXT_MARGIN = 8;
    private static final int FOOTER_HEIGHT = 27;

    private static final int ARROW_WIDTH = 12;
    private static final int ARROW_HEIGHT = 7;

    /** Both arrows' vertical distance from the page's bottom. */
    private static final int ARROW_FROM_BOTTOM = 19;
    private static final int NUMBER_FROM_BOTTOM = 18;

    /** How far a page arrow's left edge sits in from the page's left. */
    private static final int ARROW_INSET = GUTTER - 1;

    /** The room the detail page leaves clear of its arrow; the number must not reach into it. */
    private static final int ARROW_GUTTER = 22;

    /** The header height on a detail page's further sheets. */
    private static final int CONTINUED_HEADER = 24;

    /** The ink height per step of scale, measured in native pixels. */
    private static final int TARGET_INK_HEIGHT = 200;

    /** The most the ink is ever blown up, however large the display. */
    private static final int MAX_SCALE = 2;

    private final ListDetailSection<T> section;
    private final Component heading;

    private List<T> visible;
    private String query = "";
    private int selected;
    private int scroll;

    private DetailPage page;
    private Object pageKey;
    /**
     * -1 matches no width, so the first detail pass always builds the page.
     */
    private int pageWidth = -1;

    /** Where the page's text starts, in ink coordinates. */
    private int detailTop;

    /** The page's scroll position when the spread was laid out. */
    private int detailFrom;

    /** The sheet of the page being read; 0 is the first. */
    private int entryPage;

    /** The scroll position each sheet of the page starts from. */
    private List<Integer> breaks = List.of(0);

    /** The sheet on which each entry of the whole index begins, by position. */
    private int[] startPage;

    /** How far {@link #startPage} has been worked out. */
    private int measured;

    /** The page width {@link #startPage} was measured with; it belongs to a layout. */
    private int measuredWidth = -1;

    /** Positions in the <em>whole</em> index; numbering is not negotiable with a filter. */
    private Map<T, Integer> positions;

    private Object entriesToken;

    private final Screen parent;
    private final Tab tab;

    public BookScreen(ListDetailSection<T> section, Component heading, Tab tab, Screen parent) {
        super(Component.translatable("bririvo.title"));
        this.section = section;
        this.heading = heading;
        this.tab = tab;
        this.parent = parent;
        // visible starts as the full index. entriesToken is still null, so the first frame
        // recomputes it through matching with the empty query.
        this.visible = section.entries();
    }

    @Override
    public void onClose() {
        // Returns to the screen this was opened from, if there is one.
        if (parent == null) {
            super.onClose();
        } else {
            minecraft.setScreen(parent);
        }
    }

    /**
     * The book page on which an entry begins, counted through the whole index.
     *
     * @return the page, or -1 when the entry does not appear in this book at all.
     */
    private int pageNumber(T entry) {
        Integer at = positions().get(entry);
        if (at == null) {
            return -1;
        }
        measureTo(at);
        return at < measured ? startPage[at] : -1;
    }

    /**
     * Every entry's place in the <em>whole</em> index; rebuilt, with the page measure
     * reset, when the body width changes.
     */
    private Map<T, Integer> positions() {
        int bodyWidth = bodyWidth();
        // Positions and page starts are valid together only for the width they were measured at. A
        // new width rebuilds both, and measuring starts again from the first entry.
        if (positions != null && measuredWidth == bodyWidth) {
            return positions;
        }

        List<T> all = section.entries();
        positions = new HashMap<>();
        for (int i = 0; i < all.size(); i++) {
            // This is keyed on equals and hashCode of T; if two entries are equal, the later
            // position wins.
            positions.put(all.get(i), i);
        }
        startPage = new int[all.size()];
        measured = 0;
        measuredWidth = bodyWidth;
        return positions;
    }

    /**
     * Works out the sheet each entry begins on, up to and including {@code upTo},
     * resuming from where the last walk stopped.
     */
    private void measureTo(int upTo) {
        List<T> all = section.entries();
        // This is capped at the index size, so a position past the end leaves measured short and
        // pageNumber answers -1.
        int wanted = Math.min(upTo + 1, all.size());
        if (measured >= wanted) {
            return;
        }
        int bodyWidth = bodyWidth();
        int bodyHeight = inkHeight();
        // Resuming needs the sheet count of the entry just before measured. lastPages holds it
        // because only this loop writes it, and a fresh measure starts at page 1 without reading
        // it. For example, if entry 4 starts on page 9 and takes 2 sheets, entry 5 starts on 11.
        int page = measured == 0 ? 1 : startPage[measured - 1] + lastPages;
        for (int i = measured; i < wanted; i++) {
            startPage[i] = page;
            // Kept in a field so the next walk can resume after this entry.
            lastPages = pagesOf(font, bodyWidth, bodyHeight, section, all.get(i));
            page += lastPages;
        }
        measured = wanted;
    }

    /** Which part of the collection this book is. */
    protected int sectionNumber() {
        // The number is one-based and tied to the order of the Tab constants, so reordering tabs
        // renumbers the books.
        return tab.ordinal() + 1;
    }

    /** The sheet count for the entry {@link #measureTo} was last walking; see {@link #pagesOf}. */
    private int lastPages = 1;

    /** Carves the page at {@link DetailPage#nextBreak}'s points. */
    private List<Integer> paginate(DetailPage page, T entry) {
        return paginate(font, inkHeight(), page, headerHeight(font, bodyWidth(), section, entry));
    }

    /** The same arithmetic, on anything that can answer the two questions it asks. */
    static List<Integer> paginate(Font font, int inkHeight, DetailPage page, int header) {
        // The list always starts with 0, so its size is the sheet count and is never below 1. For
        // example, if nextBreak gives 120 and then 240 on a page 300 tall, breaks are [0, 120,
        // 240] and the entry takes three sheets.
        List<Integer> breaks = new ArrayList<>();
        breaks.add(0);
        int length = page.height();
        int top = 0;
        int capacity = bodyHeight(font, inkHeight, header);
        while (top < length) {
            int stop = page.nextBreak(top, capacity);
            // A break at or past the end would open an empty sheet, so the walk stops instead.
            if (stop >= length) {
                break;
            }
            breaks.add(stop);
            top = stop;
            // Every sheet after the first carries the shorter continuation header.
            capacity = bodyHeight(font, inkHeight, CONTINUED_HEADER);
        }
        return breaks;
    }

    /**
     * How many sheets {@code entry} occupies, laid out the same way {@link #extractDetail}
     * will lay it out.
     */
    static <E> int pagesOf(Font font, int inkWidth, int inkHeight, ListDetailSection<E> section, E entry) {
        // This must match the setup in extractDetail step for step, or measured page numbers drift
        // from the sheets actually shown.
        DetailPage page = new DetailPage(font, inkWidth, Palette.paper());
        page.skipNextTitle();
        page.previewCap(previewCap(font, inkWidth, inkHeight, section, entry));
        section.describe(page, entry);
        return paginate(font, inkHeight, page, headerHeight(font, inkWidth, section, entry)).size();
    }

    /** How many body lines fit under a header taking {@code header}, on a page of ink {@code inkHeight}. */
    private static int bodyHeight(Font font, int inkHeight, int header) {
        // The body is never less than one line, so a very short window still gives each sheet room
        // for a line.
        return Math.max(font.lineHeight, inkHeight - header - FOOTER_HEIGHT);
    }

    /**
     * The tallest a creature preview may be drawn: a quarter of what the first sheet
     * leaves the body.
     */
    private static <E> int previewCap(Font font, int inkWidth, int inkHeight, ListDetailSection<E> section, E entry) {
        // For example, with a 26-pixel header on ink 200 tall, the body gets 200 - 26 - 27 = 147
        // pixels, and the preview cap is 36.
        return bodyHeight(font, inkHeight, headerHeight(font, inkWidth, section, entry)) / 4;
    }

    /** The height of the detail page's ink. */
    private int inkHeight() {
        return inkArea(rightPage(), false).height();
    }

    /** The text measure of a page; the page counts in ink, so this counts in ink too. */
    private int bodyWidth() {
        return Math.max(40, inkArea(rightPage(), false).width() - TEXT_MARGIN);
    }

    /** How tall a detail page's header is on its first sheet, down to the divider. */
    static <E> int headerHeight(Font font, int inkWidth, ListDetailSection<E> section, E entry) {
        int title = font.split(Component.literal(section.rowLabel(entry)), inkWidth).size();
        int quote = 0;
        String wrote = section.quote(entry);
        if (wrote != null && !wrote.isBlank()) {
            quote = font.split(Component.literal("\u201C" + wrote + "\u201D"), inkWidth).size();
        }
        // The 10 is the spacing extractDetail adds around the divider: 2 after the title, 3 before
        // the rule and 5 after it. If you change one, change the other, or the page numbers and
        // sheet breaks will disagree with what is drawn. With a 9-pixel line, one title line and
        // no quote, the header is 7 + 9 + 10 = 26.
        return TOP_MARGIN + (title + quote) * font.lineHeight + 10;
    }

    private Rect spread() {
        int sidebar = 133;

        int availableWidth = Math.max(80, width - sidebar);
        int availableHeight = Math.max(120, height - 20);

        int pageHeight = availableHeight;
        // PAGE_ASPECT is width over height.
        int pageWidth = (int) (availableHeight * PAGE_ASPECT);
        int spreadWidth = pageWidth * 2 + GUTTER;
        // When two pages and the gutter don't fit in the room beside the sidebar less 20, the
        // width decides instead and the height follows from the aspect. For example, a 400 by 260
        // window leaves 267 by 240. Pages 187 wide would need 380, so the spread drops to 247, the
        // pages to 120 wide and 153 tall, and the spread to 246.
        if (spreadWidth > availableWidth - 20) {
            spreadWidth = availableWidth - 20;
            pageWidth = (spreadWidth - GUTTER) / 2;
            pageHeight = Math.min(pageHeight, (int) (pageWidth / PAGE_ASPECT));
            spreadWidth = pageWidth * 2 + GUTTER;
        }

        int left = sidebar + (availableWidth - spreadWidth) / 2;
        int top = (height - pageHeight) / 2;
        return new Rect(left, top, spreadWidth, pageHeight);
    }

    protected Rect leftPage() {
        Rect spread = spread();
        return new Rect(spread.x(), spread.y(), (spread.width() - GUTTER) / 2, spread.height());
    }

    protected Rect rightPage() {
        Rect spread = spread();
        int pageWidth = (spread.width() - GUTTER) / 2;
        // The right page sits against the spread's right edge, so an odd pixel left over from
        // halving goes to the gutter.
        return new Rect(spread.right() - pageWidth, spread.y(), pageWidth, spread.height());
    }

    /** How much the ink is blown up to reach the reader's screen, measured on the left page. */
    protected int inkScale() {
        int inkHeight = BookPage.content(leftPage(), true).height();
        // The scale is in whole steps only, from 1 to MAX_SCALE: content 450 pixels tall gives 2,
        // and 399 gives 1.
        return Math.max(1, Math.min(MAX_SCALE, inkHeight / TARGET_INK_HEIGHT));
    }

    /** Where a page's ink sits once the scale is applied, in ink coordinates. */
    private Rect inkArea(Rect page, boolean left) {
        Rect content = BookPage.content(page, left);
        int scale = inkScale();
        // Integer division drops any remainder, so the ink can fall up to scale - 1 pixels short
        // of the content area.
        return new Rect(0, 0, content.width() / scale, content.height() / scale);
    }

    private Rect inkRows() {
        Rect left = inkArea(leftPage(), true);
        // Rows start at 45, below the search strip, which ends at 42 (29 + SEARCH_HEIGHT).
        int rowsTop = 45;
        return new Rect(0, rowsTop, left.width(), Math.max(0, left.height() - FOOTER_HEIGHT - rowsTop));
    }

    private int rowHeight() {
        return section.showIcons() ? ICON_ROW_HEIGHT : ROW_HEIGHT;
    }

    /** Clamps to where more scrolling would scroll nothing, at the row's stride. */
    private int clampScroll(int wanted, Rect rows, int rowHeight) {
        int totalHeight = visible.size() * rowHeight;
        int max = Math.max(0, totalHeight - rows.height());
        // The end is rounded up to a whole row, so the last row can be scrolled fully into view.
        max += Math.floorMod(-max, rowHeight);
        int clamped = Math.max(0, Math.min(wanted, max));
        // This rounds down to a whole row, so the top row is never cut. For example, 10 rows of 12
        // in 100 pixels allow 20, rounded up to 24; a wanted 30 becomes 24.
        return clamped - clamped % rowHeight;
    }

    @Override
    protected void init() {
        int scale = inkScale();
        Rect left = BookPage.content(leftPage(), true);
        Rect right = BookPage.content(rightPage(), false);

        // Widgets are positioned in screen pixels, so ink measures get the scale applied.
        int arrowWidth = ARROW_WIDTH * scale;
        int arrowHeight = ARROW_HEIGHT * scale;

        addRenderableWidget(new PageArrow(
                left.x() + ARROW_INSET * scale, arrowTop(left, true),
                arrowWidth, arrowHeight,
                false, button -> turn(-1)));

        int inkWidth = inkArea(rightPage(), false).width();
        PageArrow forward = new PageArrow(
                right.x() + (inkWidth - ARROW_WIDTH - ARROW_INSET) * scale, arrowTop(right, false),
                arrowWidth, arrowHeight,
                true, button -> turn(1));
        // Right-aligned to the inset edge, whatever width the arrow ends up with.
        forward.setX(right.x() + (inkWidth - ARROW_INSET) * scale - forward.getWidth());
        addRenderableWidget(forward);
    }

    private int arrowTop(Rect content, boolean left) {
        int scale = inkScale();
        Rect ink = inkArea(left ? leftPage() : rightPage(), left);
        return content.y() + (ink.height() - ARROW_FROM_BOTTOM) * scale;
    }

    /**
     * Moves one sheet: first along the page being read, and only when that page runs
     * out, on to the neighbouring entry.
     */
    private void turn(int direction) {
        if (visible.isEmpty()) {
            return;
        }
        // Forward turns go through the entry's sheets first. Turning back from a first sheet lands
        // on the previous entry's first sheet, not its last, because entryPage resets to 0.
        if (direction > 0 && entryPage + 1 < breaks.size()) {
            entryPage++;
            return;
        }
        if (direction < 0 && entryPage > 0) {
            entryPage--;
            return;
        }

        // At either end of the list nothing changes.
        int next = Math.max(0, Math.min(visible.size() - 1, selected + direction));
        if (next != selected) {
            selected = next;
            selectionChanged();
            entryPage = 0;
            // Clearing pageKey makes the next frame rebuild the detail page and its breaks for the
            // new entry.
            pageKey = null;
            reveal();
        }
    }

    private void reveal() {
        Rect rows = inkRows();
        int rowHeight = rowHeight();
        int top = selected * rowHeight;
        if (top < scroll) {
            scroll = top;
        } else if (top + rowHeight > scroll + rows.height()) {
            scroll = top + rowHeight - rows.height();
            // Snap to the row's stride.
            scroll += Math.floorMod(-scroll, rowHeight);
        }
        scroll = clampScroll(scroll, rows, rowHeight);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean handled) {
        // Widgets such as the page arrows get the click before the sidebar and the rows.
        if (super.mouseClicked(click, handled)) {
            return true;
        }

        if (Sidebar.isTheme(click.x(), click.y(), height)) {
            BookTheme.cycle();
            // The cached detail page was laid out with the old palette, so clearing the key
            // rebuilds it.
            pageKey = null;
            themeChanged();
            return true;
        }

        Tab picked = Sidebar.tabAt(click.x(), click.y(), height);
        if (picked != null) {
            // The new book keeps this one's parent, so closing it returns past this screen.
            minecraft.setScreen(BookScreens.open(picked, parent));
            return true;
        }

        // The contents are painted in ink coordinates, so they are hit-tested in them.
        Rect left = BookPage.content(leftPage(), true);
        Rect rows = inkRows();
        int scale = inkScale();
        int inkX = (int) ((click.x() - left.x()) / scale);
        int inkY = (int) ((click.y() - left.y()) / scale);
        if (rows.contains(inkX, inkY)) {
            // Scroll is in ink pixels too, so adding it maps the point to a row of the full list.
            int index = (inkY - rows.y() + scroll) / rowHeight();
            if (index >= 0 && index < visible.size()) {
                selected = index;
                selectionChanged();
                entryPage = 0;
                pageKey = null;
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheeling over the right page must not scroll the contents the left one is
        // listing.
        if (!leftPage().contains(mouseX, mouseY)) {
            return false;
        }
        int rowHeight = rowHeight();
        // One wheel notch moves one row. A positive scrollY scrolls toward the top.
        scroll = clampScroll(scroll - (int) Math.round(scrollY) * rowHeight, inkRows(), rowHeight);
        return true;
    }

    /** True when a focused widget takes this key. */
    private boolean focusHandled(KeyEvent key) {
        // The widgets are asked only when one is focused, so the arrow keys reach the book
        // otherwise.
        return getFocused() != null && super.keyPressed(key);
    }

    @Override
    public boolean keyPressed(KeyEvent key) {
        if (focusHandled(key)) {
            return true;
        }
        // Backspace on an empty query falls through to the default handling.
        if (key.key() == InputConstants.KEY_BACKSPACE && !query.isEmpty()) {
            setQuery(query.substring(0, query.length() - 1));
            return true;
        }
        if (key.key() == InputConstants.KEY_RIGHT || key.key() == InputConstants.KEY_LEFT) {
            // Right turns the page, left goes back.
            turn(key.key() == InputConstants.KEY_RIGHT ? 1 : -1);
            return true;
        }

        // Home and End jump to the ends of the list; up and down move the selection.
        if (key.key() == InputConstants.KEY_HOME || key.key() == InputConstants.KEY_END) {
            // On an empty list this selects 0, which the readers of selected clamp against.
            selected = key.key() == InputConstants.KEY_HOME ? 0 : Math.max(0, visible.size() - 1);
            selectionChanged();
            entryPage = 0;
            pageKey = null;
            reveal();
            return true;
        }
        if (key.key() == InputConstants.KEY_UP || key.key() == InputConstants.KEY_DOWN) {
            int step = key.key() == InputConstants.KEY_DOWN ? 1 : -1;
            int next = Math.max(0, Math.min(visible.size() - 1, selected + step));
            if (next != selected) {
                selected = next;
                selectionChanged();
                entryPage = 0;
                pageKey = null;
                reveal();
            }
            // The key is consumed even at either end of the list, where the selection stays put.
            return true;
        }
        return super.keyPressed(key);
    }

    @Override
    public boolean charTyped(CharacterEvent input) {
        // A focused widget has the keyboard; otherwise typing goes to the search query.
        if (getFocused() != null && super.charTyped(input)) {
            return true;
        }
        // Returning false leaves typed characters to the default handling when the section cannot
        // be searched.
        if (!section.searchable()) {
            return false;
        }
        setQuery(query + input.codepointAsString());
        return true;
    }

    private void setQuery(String next) {
        query = next;
        // Every query change starts from the top of the list, and clearing pageKey rebuilds the
        // detail for the new first match.
        selected = 0;
        selectionChanged();
        scroll = 0;
        entryPage = 0;
        pageKey = null;
        visible = section.matching(query);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float ticks) {
        // Before anything measures, so the page numbers belong to the current index.
        refreshIfRebuilt();

        // Dims the world behind the book.
        graphics.fill(0, 0, width, height, 0xC00E1015);
        Sidebar.draw(graphics, font, height, tab, mouseX, mouseY);

        Rect left = leftPage();
        Rect right = rightPage();
        BookPage.draw(graphics, left, true);
        BookPage.draw(graphics, right, false);

        // The contents page is drawn before the detail page. The detail pass records detailTop and
        // detailFrom, which extractPreviews reads right after.
        onPage(graphics, left, true, mouseX, mouseY, this::extractContents);
        onPage(graphics, right, false, mouseX, mouseY, this::extractDetail);

        // Creature previews are drawn in screen pixels, outside the page's scissor and scale.
        extractPreviews(graphics, right, mouseX, mouseY);

        // Widgets, such as the page arrows, draw on top.
        super.extractRenderState(graphics, mouseX, mouseY, ticks);
    }

    /**
     * Sets up one page's ink space, clipped, translated and scaled, and lets the
     * content draw inside it with the mouse in ink coordinates.
     */
    private void onPage(GuiGraphicsExtractor graphics, Rect page, boolean left, int mouseX, int mouseY, PageContent content) {
        Rect ink = BookPage.content(page, left);
        int scale = inkScale();
        // The scissor is in screen pixels and is set before the transform, so nothing spills past
        // the page however far it draws.
        graphics.enableScissor(ink.x(), ink.y(), ink.right(), ink.bottom());
        graphics.pose().pushMatrix();
        graphics.pose().translate(ink.x(), ink.y());
        graphics.pose().scale(scale, scale);
        // The mouse is converted by whole-pixel division, the same way clicks are hit-tested
        // against the rows.
        content.draw(graphics, inkArea(page, left), (mouseX - ink.x()) / scale, (mouseY - ink.y()) / scale);
        graphics.pose().popMatrix();
        graphics.disableScissor();
    }

    private void extractContents(GuiGraphicsExtractor graphics, Rect left, int mouseX, int mouseY) {
        text(graphics, heading, 0, TOP_MARGIN, BookTheme.INK);

        ListDetailSection.Progress progress = section.progress();
        if (progress != null) {
            String count = progress.done() + " / " + progress.total();
            text(graphics, count, left.width() - font.width(count), TOP_MARGIN, BookTheme.INK_FAINT);
        }
        rule(graphics, left.width(), 26, progress);

        int searchY = 29;
        if (section.searchable()) {
            // The search field: a tinted strip showing the query, or a hint while it is empty.
            graphics.fill(0, searchY, left.width(), searchY + SEARCH_HEIGHT, 0x22000000);
            String shown = query.isEmpty()
                ? truncate(font, Component.translatable("bririvo.search").getString(), left.width() - 6)
                : tail(font, query, left.width() - 6);
            int inset = 3;
            text(graphics, shown, inset, searchY + (SEARCH_HEIGHT - font.lineHeight + 1) / 2,
                    query.isEmpty() ? BookTheme.INK_FAINT : BookTheme.INK);
        }

        Rect rows = inkRows();
        int rowHeight = rowHeight();
        scroll = clampScroll(scroll, rows, rowHeight);
        for (int i = 0; i < visible.size(); i++) {
            int rowY = rows.y() + i * rowHeight - scroll;
            // A row that would cross either edge of the list area is skipped whole rather than
            // clipped.
            if (rowY < rows.y() || rowY + rowHeight > rows.bottom()) {
                continue;
            }
            boolean hovered = mouseY >= rowY && mouseY < rowY + rowHeight && mouseX >= 0 && mouseX < rows.width();
            if (i == selected) {
                graphics.fill(0, rowY, rows.width(), rowY + rowHeight, BookTheme.ROW_ACTIVE);
                graphics.fill(0, rowY, 2, rowY + rowHeight, BookTheme.ROW_MARKER);
            } else if (hovered) {
                graphics.fill(0, rowY, rows.width(), rowY + rowHeight, BookTheme.ROW_HOVER);
            }

            T row = visible.get(i);
            String label = section.rowLabel(row);

            // The page on which the entry begins, blank when it has none.
            int page = pageNumber(row);
            String number = page < 0 ? "" : ("p." + page);
            int numberX = rows.width() - font.width(number);

            // Some rows carry their own short note, shown before the page number.
            String annotation = section.rowNote(row);
            int textX = GUTTER;

            if (section.showMarks()) {
                mark(graphics, section.rowMark(row), GUTTER, rowY, rowHeight);
                // The label starts after the mark.
                textX += MARK_SLOT;
            }

            if (section.showIcons()) {
                ItemStack icon = section.rowIcon(row);
                if (!icon.isEmpty()) {
                    // Items are 16 pixels square; the icon is centred in the row and sits 2 pixels
                    // left of the label start.
                    graphics.item(icon, textX - 2, rowY + (rowHeight - 16) / 2);
                }
                // textX advances even with no icon, so labels line up down the list.
                textX += 16;
            }

            int textY = rowY + (rowHeight - font.lineHeight + 1) / 2;
            // Budget to where the note starts when there is one, so the label clears it.
            int budget = (annotation.isEmpty() ? numberX : numberX - NOTE_GAP - font.width(annotation)) - textX - 4;
            text(graphics, truncate(font, label, budget), textX, textY, BookTheme.INK);

            if (!annotation.isEmpty()) {
                text(graphics, annotation, numberX - NOTE_GAP - font.width(annotation), textY, BookTheme.INK_SOFT);
            }
            text(graphics, number, numberX, textY, BookTheme.INK_FAINT);
        }

        // Which part of the book this is, at the foot of the contents page.
        String sectionMark = Component.translatable("bririvo.book.section_mark", sectionNumber()).getString();
        text(graphics, sectionMark, left.width() - font.width(sectionMark), left.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
    }

    private void rule(GuiGraphicsExtractor graphics, int width, int y, ListDetailSection.Progress progress) {
        // With no total to measure against, a plain one-pixel rule is drawn.
        if (progress == null || progress.total() <= 0) {
            graphics.fill(0, y, width, y + 1, BookTheme.RULE);
            return;
        }
        // With progress to show, the rule becomes a bar filled to the share done.
        graphics.fill(0, y, width, y + 2, BookTheme.RULE);
        // Any progress at all shows at least one pixel, and more done than total is capped at the
        // full width. For example, at width 120, 1 of 300 gives 0, which is raised to 1.
        int done = Math.min(width, Math.max(progress.done() > 0 ? 1 : 0, width * progress.done() / progress.total()));
        if (done > 0) {
            graphics.fill(0, y, done, y + 2, BookTheme.HEADING);
        }
    }

    /** Each mark carries its own colour and whether it is filled or only outlined. */
    private void mark(GuiGraphicsExtractor graphics, ListDetailSection.Mark mark, int x, int rowY, int rowHeight) {
        if (mark == null) {
            return;
        }
        int y = rowY + (rowHeight - MARK_SIZE) / 2;
        int far = x + MARK_SIZE;
        int bottom = y + MARK_SIZE;
        if (mark.filled()) {
            graphics.fill(x, y, far, bottom, mark.color());
            return;
        }
        // An outlined mark is the four one-pixel edges of the same square.
        graphics.fill(x, y, far, y + 1, mark.color());
        graphics.fill(x, bottom - 1, far, bottom, mark.color());
        graphics.fill(x, y, x + 1, bottom, mark.color());
        graphics.fill(far - 1, y, far, bottom, mark.color());
    }

    private int detailPageNumber() {
        if (visible.isEmpty()) {
            return 1;
        }
        // The entry's opening page plus the sheets already turned.
        int opened = pageNumber(visible.get(Math.min(selected, visible.size() - 1)));
        // An entry missing from the whole index is numbered from 1.
        return (opened < 0 ? 1 : opened) + entryPage;
    }

    /** Selects the entry at {@code index}, clamped to the list, and opens it at its first sheet. */
    protected void select(int index) {
        // Here reveal runs before selectionChanged, so a subclass sees the list already scrolled
        // to the entry.
        selected = Math.max(0, Math.min(index, Math.max(0, visible.size() - 1)));
        entryPage = 0;
        pageKey = null;
        reveal();
        selectionChanged();
    }

    /** The entry the detail page is reading, or {@code null} when there is none. */
    protected T selectedEntry() {
        return visible.isEmpty() ? null : visible.get(Math.min(selected, visible.size() - 1));
    }

    /** Called whenever the selection moves; for subclasses to react to. */
    protected void selectionChanged() {}

    /** Called when the book's theme changes; for subclasses to react to. */
    protected void themeChanged() {}

    /** Paints the detail page's number at its foot, clear of the arrow. */
    private void pageMark(GuiGraphicsExtractor graphics, Rect right) {
        String number = Component.translatable("bririvo.book.page_mark", sectionNumber(), detailPageNumber()).getString();
        text(graphics, number, right.width() - ARROW_GUTTER - font.width(number), right.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
    }

    /** The line the detail page's footer sits on, in ink coordinates. */
    protected int footerLine() {
        return inkArea(rightPage(), false).height() - NUMBER_FROM_BOTTOM;
    }

    /** Drops whatever was measured against an index that no longer exists. */
    private void refreshIfRebuilt() {
        List<T> current = section.entries();
        // Entries are compared by reference. A section must hand back the same list until its
        // index really changes, or every frame drops the measure and walks the book again.
        if (current == entriesToken) {
            return;
        }
        entriesToken = current;
        visible = section.matching(query);
        invalidateIndex();
    }

    /** Forgets every page number and the laid-out detail page. */
    protected void invalidateIndex() {
        positions = null;
        // -1 matches no width, so the next call to positions() rebuilds.
        measuredWidth = -1;
        pageKey = null;
    }

    private void extractDetail(GuiGraphicsExtractor graphics, Rect ink, int mouseX, int mouseY) {
        if (visible.isEmpty()) {
            int y = TOP_MARGIN;
            for (FormattedCharSequence line : font.split(section.emptyMessage(), bodyWidth())) {
                text(graphics, line, 0, y, BookTheme.INK_SOFT);
                y += font.lineHeight;
            }
            return;
        }

        int index = Math.min(selected, visible.size() - 1);
        T row = visible.get(index);
        int inkWidth = bodyWidth();

        // Rebuilt only when the entry or the width changes.
        if (page == null || !row.equals(pageKey) || pageWidth != inkWidth) {
            page = new DetailPage(font, inkWidth, Palette.paper());
            page.skipNextTitle();
            // Set before the section describes the entry.
            page.previewCap(previewCap(font, inkWidth, inkHeight(), section, row));
            section.describe(page, row);
            pageKey = row;
            pageWidth = inkWidth;
            breaks = paginate(page, row);
            // A rebuild at a new width may leave fewer sheets. The sheet being read is clamped so
            // breaks.get stays in range.
            entryPage = Math.min(entryPage, breaks.size() - 1);
        }

        // The full header leads the first sheet only; later sheets say they continue it.
        int y = TOP_MARGIN;
        if (entryPage == 0) {
            for (FormattedCharSequence line : font.split(Component.literal(section.rowLabel(row)), inkWidth)) {
                text(graphics, line, 0, y, BookTheme.INK);
                y += font.lineHeight;
            }
            y += 2;

            String wrote = section.quote(row);
            if (wrote != null && !wrote.isBlank()) {
                for (FormattedCharSequence line : font.split(Component.literal("\u201C" + wrote + "\u201D").withStyle(ChatFormatting.ITALIC), inkWidth)) {
                    text(graphics, line, 0, y, BookTheme.INK_SOFT);
                    y += font.lineHeight;
                }
            }
        } else {
            Component mark = Component.translatable("bririvo.book.continued", section.rowLabel(row));
            text(graphics, mark, 0, y, BookTheme.INK_SOFT);
            y += font.lineHeight;
        }
        y += 3;
        graphics.fill(0, y, inkWidth, y + 1, BookTheme.RULE);
        y += 5;

        // Recorded for the preview pass, which runs after this page's scissor has closed.
        detailTop = y;
        detailFrom = breaks.get(Math.min(entryPage, breaks.size() - 1));

        // The body stops above the footer.
        int pageBottom = ink.height() - FOOTER_HEIGHT;
        // Drawing starts at detailFrom within the page and is bounded by the body's rectangle.
        page.render(graphics, 0, y, detailFrom, new Rect(0, y, inkWidth, pageBottom - y), mouseX, mouseY);

        pageMark(graphics, ink);

        if (breaks.size() > 1) {
            // Which sheet of the entry is showing.
            Component of = Component.translatable("bririvo.book.page_of",
                    entryPage + 1, breaks.size());
            text(graphics, of, 0, ink.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
        }
    }

    /**
     * Draws the live creature previews the detail page placed, wherever they fall
     * within the visible body.
     */
    private void extractPreviews(GuiGraphicsExtractor graphics, Rect right, int mouseX, int mouseY) {
        // With nothing visible the detail page shows the empty message, and the page kept from the
        // last entry is not drawn.
        if (page == null || visible.isEmpty()) {
            return;
        }
        Rect ink = BookPage.content(right, false);
        int scale = inkScale();

        // This is the same body bottom extractDetail uses.
        int bottom = inkArea(right, false).height() - FOOTER_HEIGHT;

        for (DetailPage.Placement placement : page.placements()) {
            if (placement.entity() == null) {
                continue;
            }
            int onInk = detailTop + placement.y() - detailFrom;
            // A preview is skipped only when it lies wholly above the body or starts at or below
            // its bottom. One partly in view is drawn whole, since it is drawn outside the page's
            // scissor. For example, with detailTop 40 and detailFrom 200, a placement at 230 lands
            // at ink 70.
            if (onInk + placement.size() <= detailTop || onInk >= bottom) {
                continue;
            }
            // Drawn in screen pixels, so the ink placement is scaled here.
            int screenX = ink.x() + placement.x() * scale;
            int screenY = ink.y() + onInk * scale;
            int size = placement.size() * scale;
            int scaled = (int) MobPreview.scaleFor(placement.entity(), size);

            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics, screenX, screenY, screenX + size, screenY + size,
                    scaled, 0.0625F, mouseX, mouseY, placement.entity());
        }
    }

    private void text(GuiGraphicsExtractor graphics, Component string, int x, int y, int color) {
        graphics.text(font, string, x, y, color, false);
    }

    private void text(GuiGraphicsExtractor graphics, String string, int x, int y, int color) {
        graphics.text(font, string, x, y, color, false);
    }

    private void text(GuiGraphicsExtractor graphics, FormattedCharSequence string, int x, int y, int color) {
        graphics.text(font, string, x, y, color, false);
    }

    /**
     * Shortens text to {@code width} with an ellipsis, keeping a trailing parenthetical
     * whole when there is room for it.
     */
    private static String truncate(Font font, String value, int width) {
        int ellipsis = font.width("\u2026");
        // A width of 0 or below leaves the text untouched.
        if (width > 0 && font.width(value) > width) {
            // The parenthetical is kept whole and the name before it gives way.
            int paren = value.lastIndexOf(" (");
            if (paren > 0 && value.endsWith(")")) {
                String tail = value.substring(paren);
                // For example, if "Cave Spider (Baby)" is too wide, " (Baby)" is kept whole and
                // the name is cut to what fits before the ellipsis.
                int kept = width - ellipsis - font.width(tail);
                if (kept > 0) {
                    return font.plainSubstrByWidth(value.substring(0, paren), kept).stripTrailing() + "\u2026" + tail;
                }
            }

            String kept = font.plainSubstrByWidth(value, width - ellipsis);
            // Cut at the word rather than mid-letter when there is a word to cut at.
            if (kept.length() < value.length() && !Character.isWhitespace(value.charAt(kept.length()))) {
                int space = kept.lastIndexOf(' ');
                // A space at index 0 would leave nothing, so in that case the cut mid-word stands.
                if (space > 0) {
                    kept = kept.substring(0, space);
                }
            }
            return kept.stripTrailing() + "\u2026";
        }
        return value;
    }

    /**
     * Keeps the END of an over-wide line: a search box shows what is being typed,
     * which is the newest part.
     */
    private static String tail(Font font, String value, int width) {
        if (width <= 0 || font.width(value) <= width) {
            return value;
        }
        // Characters are dropped one at a time from the front until the rest fits, so the cost
        // grows with the square of the query length.
        int start = 0;
        while (start < value.length() && font.width(value.substring(start)) > width) {
            start++;
        }
        return value.substring(start);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the book is open.
        return false;
    }

    /** Draws into a page's ink, with the mouse in ink coordinates. */
    private interface PageContent {
        void draw(GuiGraphicsExtractor graphics, Rect page, int mouseX, int mouseY);
    }
}
