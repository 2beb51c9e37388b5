package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririvo.client.gui.book.BookScreens;
import com.bririvo.client.hunt.Quarry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: the Hunted, Remaining and Nemeses tabs. */
class TabsBookTest {
    @TempDir
    static Path gameDir;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Main.start(gameDir.toFile());
    }

    @Test
    void eachTabFiltersAndOrdersItsCreatures() throws Exception {
        join("Plains");
        for (String line : List.of("kill creeper 3", "kill zombie 5", "kill pig", "die skeleton", "die skeleton",
                "die zombie", "/summon minecraft:spider")) {
            Main.handle(client, line);
        }
        assertEquals(List.of("Zombie", "×5", "Creeper", "×3", "Pig", "×1"), rows(Tab.HUNTED));
        // Not killed: the met ones (by a death, by a sighting) first, then the rest by name.
        assertEquals(List.of("Skeleton", "Spider", "Cow", "Elder…", "Ender…", "Enderman", "Frog"), rows(Tab.REMAINING));
        // Deaths, not kills.
        assertEquals(List.of("Skeleton", "×2", "Zombie", "×1"), rows(Tab.NEMESES));
    }

    @Test
    void eachTabHasItsOwnEmptyMessage() throws Exception {
        join("Empty");
        assertEquals(List.of(), rows(Tab.HUNTED));
        assertDetail("Nothing hunted yet. The pages are waiting.");
        assertEquals(List.of(), rows(Tab.NEMESES));
        assertDetail("Nothing has killed me yet. Yet.");

        for (EntityType<?> type : Quarry.all()) {
            Main.handle(client, "kill " + Quarry.id(type));
        }
        Main.handle(client, "press ESCAPE");
        Main.handle(client, "press J"); // asks for the statistics again
        client.tick();
        assertEquals(List.of(), rows(Tab.REMAINING));
        assertDetail("Every creature has been hunted. Nothing is left.");
    }

    /** A fresh world with no counts; its request for statistics is answered on the next tick. */
    private static void join(String name) throws Exception {
        Files.createDirectories(gameDir.resolve("saves").resolve(name));
        Main.handle(client, "leave");
        Main.handle(client, "world " + name);
    }

    /** Opens the tab; its rows' names and notes, without page numbers. */
    private static List<String> rows(Tab tab) {
        client.setScreen(BookScreens.forTab(tab));
        client.tick();
        List<String> frame = client.frameText();
        return frame.subList(frame.indexOf("Search...") + 1, frame.indexOf("Book " + (tab.ordinal() + 1))).stream()
                .filter(text -> !text.matches("p\\.\\d+"))
                .toList();
    }

    private static void assertDetail(String message) {
        String text = String.join(" ", client.frameText());
        assertTrue(text.endsWith(message), text);
    }
}
