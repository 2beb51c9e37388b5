/*
 * Checks that the book's style is kept in config/bririvo/theme.txt. A "Sepia" file written before
 * the client starts is read at start, and each click on the sidebar's theme row steps Parchment to
 * Sepia to Slate and back, rewriting the file each time. load() picks a known name in any letter
 * case and otherwise leaves the current style alone. The tests share one client and the static
 * style, so those that depend on it apply Parchment first.
 */
package com.bririvo.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririvo.client.gui.Tab;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: the sidebar's theme row cycles the book's style, which is saved and read back at the start. */
class ThemeTest {
    @TempDir
    static Path gameDir;

    static Path file;
    static Minecraft client;
    static BookTheme.Style atStart;

    @BeforeAll
    static void start() throws Exception {
        // Saved by an earlier run; the mod's start reads it.
        file = gameDir.resolve("config/bririvo/theme.txt");
        Files.createDirectories(file.getParent());
        // Written before Main.start, so the read at start-up finds it.
        Files.writeString(file, "Sepia\n");
        client = Main.start(gameDir.toFile());
        // Captured at once, before any test's apply() changes the shared style.
        atStart = BookTheme.style();
    }

    @Test
    void theStartReadsTheSavedTheme() {
        assertEquals(BookTheme.Style.SEPIA, atStart);
    }

    @Test
    void clickingTheThemeRowCyclesAndSavesTheStyle() throws Exception {
        BookTheme.apply(BookTheme.Style.PARCHMENT);
        client.setScreen(BookScreens.forTab(Tab.BESTIARY));
        client.tick();
        // Index 5 of the frame text is where the theme row's label is drawn.
        assertEquals("Theme: Parchment", client.frameText().get(5));

        String[][] cycle = {{"Sepia", "SEPIA"}, {"Slate", "SLATE"}, {"Parchment", "PARCHMENT"}};
        for (String[] step : cycle) {
            // GUI point 60,100 lies on the theme row, and each click moves the style on by one.
            Main.handle(client, "click 60 100");
            client.tick();
            assertEquals("Theme: " + step[0], client.frameText().get(5));
            assertEquals(step[1], BookTheme.style().name());
            // The file stores the enum name in upper case, rewritten after every click.
            assertEquals(step[1], Files.readString(file).trim());
        }
    }

    @Test
    void loadSelectsAKnownNameAndKeepsTheStyleOtherwise() throws Exception {
        BookTheme.apply(BookTheme.Style.PARCHMENT);
        Files.writeString(file, "slate\n");
        // Lower-case "slate" still selects SLATE.
        BookTheme.load();
        assertEquals(BookTheme.Style.SLATE, BookTheme.style());

        Files.writeString(file, "midnight");
        BookTheme.load();
        assertEquals(BookTheme.Style.SLATE, BookTheme.style(), "an unknown word keeps the current style");

        Files.delete(file);
        BookTheme.load();
        assertEquals(BookTheme.Style.SLATE, BookTheme.style(), "no file keeps the current style");
    }
}
