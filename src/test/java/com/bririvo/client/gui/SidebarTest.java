package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The sidebar's row heights and hit-testing, which the tab and theme clicks of jobs 10 and 11 rest on. */
class SidebarTest {

    @Test
    void rowsStretchWithTheWindowBetweenTenAndSixteen() {
        assertEquals(16, Sidebar.rowHeight(240), "a tall window is capped");
        assertEquals(12, Sidebar.rowHeight(78), "(78 - 16) / 5 tabs");
        assertEquals(10, Sidebar.rowHeight(50), "a short window keeps the floor");
    }

    @Test
    void tabAtMapsRowsToTabsAndNothingOutsideTheColumn() {
        assertEquals(Tab.BESTIARY, Sidebar.tabAt(0, 8, 240));
        assertEquals(Tab.HUNTED, Sidebar.tabAt(60, 24, 240));
        assertEquals(Tab.FEATS, Sidebar.tabAt(131, 87, 240));
        assertNull(Sidebar.tabAt(60, 7.5, 240), "just above the first row");
        assertNull(Sidebar.tabAt(60, 88, 240), "below the last row");
        assertNull(Sidebar.tabAt(132, 8, 240), "right of the column");
        assertNull(Sidebar.tabAt(-1, 8, 240), "left of the column");

        // A short window's rows are hit at their own, smaller height.
        assertEquals(Tab.FEATS, Sidebar.tabAt(10, 8 + 4 * 12, 78));
        assertNull(Sidebar.tabAt(10, 8 + 5 * 12, 78));
    }

    @Test
    void theThemeRowFollowsTheLastTabAfterAGap() {
        assertFalse(Sidebar.isTheme(60, 95, 240));
        assertTrue(Sidebar.isTheme(60, 96, 240));
        assertTrue(Sidebar.isTheme(0, 111, 240));
        assertFalse(Sidebar.isTheme(60, 112, 240));
        assertFalse(Sidebar.isTheme(132, 100, 240));
        assertNull(Sidebar.tabAt(60, 100, 240), "the theme row is no tab");

        // With 12-pixel rows the row would start at 8 + 5 * 12 + 8 = 76 and run past 78, so it is neither drawn nor hit.
        assertFalse(Sidebar.isTheme(60, 76, 78));
        assertFalse(Sidebar.isTheme(60, 88, 78));
    }
}
