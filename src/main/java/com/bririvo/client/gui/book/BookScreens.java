package com.bririvo.client.gui.book;

import com.bririvo.client.gui.ListDetailSection;
import com.bririvo.client.gui.Tab;
import com.bririvo.client.gui.section.BestiarySection;
import com.bririvo.client.gui.section.FeatsSection;

import net.minecraft.client.gui.screens.Screen;

/// Builds the book screen for a tab.
public final class BookScreens {
    private BookScreens() {}

    /// The book for a tab, with no parent screen.
    public static Screen forTab(Tab tab) {
        // The book is built with a null parent.
        return forTab(tab, null);
    }

    /// The book for a tab, with `parent` as its parent screen.
    public static Screen forTab(Tab tab, Screen parent) {
        // sectionFor returns a wildcard section. The private open captures that type as T, so
        // BookScreen's entry type matches the section's.
        return open(sectionFor(tab), tab, parent);
    }

    /// Builds the section a tab stands for, without a screen around it.
    public static ListDetailSection<?> sectionFor(Tab tab) {
        // The switch has no default, so every Tab constant needs a case here or this stops
        // compiling.
        return switch (tab) {
            case BESTIARY -> BestiarySection.bestiary();
            case HUNTED -> BestiarySection.hunted();
            case REMAINING -> BestiarySection.remaining();
            case NEMESES -> BestiarySection.nemeses();
            case FEATS -> new FeatsSection();
        };
    }

    /// Same as [#forTab(Tab, Screen)].
    public static Screen open(Tab tab, Screen parent) {
        // This overload only forwards. The private open with the same name takes a section instead
        // of a tab.
        return forTab(tab, parent);
    }

    /// Binds the entry type a builder gave us to the one the book flips.
    private static <T> BookScreen<T> open(ListDetailSection<T> section, Tab tab, Screen parent) {
        return new BookScreen<>(section, tab.title(), tab, parent);
    }
}
