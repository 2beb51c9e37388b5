/*
 * Checks that Quarry.all() keeps its list and builds a new one only when the selected language
 * changes, which reorders entries by their translated names, or when the level's feature flags
 * change. The first test also checks that an open Bestiary book shows the new first row after a
 * reload and a tick. Because both tests share one static client, each restores the language or the
 * level in a finally block.
 */
package com.bririvo.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bririvo.client.gui.book.BookScreens;
import com.bririvo.client.hunt.Quarry;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlagSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 13: names and their order follow the language (xx_test renames the zombie and the cow). */
class LanguageTest {
    @TempDir
    static Path gameDir;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        client = Main.start(gameDir.toFile());
    }

    @Test
    void namesOrderAndAnOpenBookFollowALanguageChange() {
        client.setScreen(BookScreens.forTab(Tab.BESTIARY));
        client.tick();
        // In English Cow sorts first, followed by its "p.1" first-page note and then Creeper.
        assertEquals(List.of("Cow", "p.1", "Creeper"), firstRows());
        List<EntityType<?>> english = Quarry.all();
        assertSame(english, Quarry.all(), "reused while nothing changes");
        try {
            client.getLanguageManager().setSelected("xx_test");
            client.reloadResourcePacks();
            List<EntityType<?>> renamed = Quarry.all();
            assertNotSame(english, renamed);
            // Under xx_test the zombie's new name sorts first and the cow's sorts last, the
            // reverse of English.
            assertEquals(EntityType.ZOMBIE, renamed.getFirst());
            assertEquals(EntityType.COW, renamed.getLast());
            // The open book picks up the new order on the next tick without being opened again.
            client.tick();
            assertEquals(List.of("Aardvark", "p.1", "Creeper"), firstRows());
        } finally {
            // The reload restores English for any test that runs later on this client.
            client.getLanguageManager().setSelected("en_us");
            client.reloadResourcePacks();
        }
    }

    @Test
    void rebuiltWhenTheWorldsFeaturesChange() {
        ClientLevel before = client.level;
        try {
            client.level = new ClientLevel(new FeatureFlagSet(Set.of("vanilla")));
            List<EntityType<?>> vanilla = Quarry.all();
            // A new level with an equal flag set must not cause a rebuild, so the comparison is by
            // the flags and not by the level object.
            client.level = new ClientLevel(new FeatureFlagSet(Set.of("vanilla")));
            assertSame(vanilla, Quarry.all(), "an equal feature set keeps the list");
            client.level = new ClientLevel(new FeatureFlagSet(Set.of("vanilla", "other")));
            assertNotSame(vanilla, Quarry.all());
            // A new list with equal contents: the extra flag forces a rebuild but changes no
            // entries.
            assertEquals(vanilla, Quarry.all());
        } finally {
            client.level = before;
        }
    }

    private static List<String> firstRows() {
        List<String> frame = client.frameText();
        int from = frame.indexOf("Search...") + 1;
        return frame.subList(from, from + 3);
    }
}
