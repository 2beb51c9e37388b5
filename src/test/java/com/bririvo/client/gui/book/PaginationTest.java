package com.bririvo.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririvo.client.gui.DetailPage;
import com.bririvo.client.gui.Palette;
import com.bririvo.client.gui.section.BestiarySection;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sheet arithmetic behind job 6's page numbers: 9-pixel lines, ink 156 tall, a 27-pixel footer. */
class PaginationTest {
    @TempDir
    static Path gameDir;

    private final Font font = new Font();

    @BeforeAll
    static void start() throws Exception {
        Main.start(gameDir.toFile());
    }

    @Test
    void sheetsBreakBetweenItemsAndLaterOnesHaveTheShorterHeader() {
        // A 44-pixel header leaves a body of 85 (nine lines); the 24-pixel continued header leaves 105.
        assertEquals(List.of(0, 81, 180), BookScreen.paginate(font, 156, lines(30), 44));
        DetailPage badge = lines(10);
        badge.badge(Component.literal("Hunted"), 0xFF000000, 0xFFFFFFFF); // 95 to 108, past the body's 103
        assertEquals(List.of(0, 95), BookScreen.paginate(font, 156, badge, 26));
        // A title wrapped to two lines makes the first header one line taller.
        BestiarySection bestiary = BestiarySection.bestiary();
        assertEquals(26, BookScreen.headerHeight(font, 100, bestiary, EntityType.ELDER_GUARDIAN));
        assertEquals(35, BookScreen.headerHeight(font, 60, bestiary, EntityType.ELDER_GUARDIAN));
    }

    private DetailPage lines(int count) {
        DetailPage page = new DetailPage(font, 100, Palette.paper());
        page.paragraph(String.join("\n", Collections.nCopies(count, "line")));
        return page;
    }
}
