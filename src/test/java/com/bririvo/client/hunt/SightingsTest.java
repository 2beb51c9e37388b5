/*
 * Checks how Encounters keeps the creatures seen in each world in config/bririvo/encounters.json.
 * The tests run in order on one client. First, a broken file gives way to valid JSON at the first
 * sighting. Next, a summon adds a kind to its world's list only the first time that kind is seen.
 * Last, in Plains, a kill or death shown only in the answered statistics counts as met but is not
 * written. Each test leaves its world at the end so the next test can join another.
 */
package com.bririvo.client.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: creatures seen are kept per world in encounters.json, written on a first sighting only. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SightingsTest {
    @TempDir
    static Path gameDir;
    static Path file;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        // Save folders for the three worlds, one joined per test.
        for (String world : new String[] {"Broken", "Forest", "Plains"}) {
            Files.createDirectories(gameDir.resolve("saves").resolve(world));
        }
        file = gameDir.resolve("config/bririvo/encounters.json");
        client = Main.start(gameDir.toFile());
    }

    static void run(String... lines) {
        for (String line : lines) {
            Main.handle(client, line);
        }
        client.tick();
    }

    static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    @Order(1)
    void aBrokenFileReadsAsEmptyAndTheNextSightingSavesAValidOne() throws Exception {
        // Written before the mod first reads the file (the first creature sighted).
        Files.createDirectories(file.getParent());
        // Unparseable JSON, which the first sighting has to get past.
        Files.writeString(file, "{ not json [");

        // Joining and summoning in the same tick sights a zombie in the Broken world.
        run("world Broken", "/summon minecraft:zombie");

        // The saved file parses and holds only Broken's zombie, so the broken text was dropped.
        assertEquals(JsonParser.parseString("{\"save/Broken\":[\"minecraft:zombie\"]}"), saved());
        run("leave");
    }

    @Test
    @Order(2)
    void creaturesAreSavedPerWorldOnTheirFirstSightingOnly() throws Exception {
        run("world Forest", "/summon minecraft:zombie");
        // Each world maps to a JSON array of entity ids.
        assertEquals("[\"minecraft:zombie\"]", saved().get("save/Forest").toString());

        // Removing the file shows whether a second zombie writes it again.
        Files.delete(file);
        run("/summon minecraft:zombie");
        assertFalse(Files.exists(file), "a creature already on record does not rewrite the file");

        // The cow is new; the marker, the armour stand and the repeated zombie add nothing.
        run("/summon minecraft:cow", "/summon minecraft:marker", "/summon minecraft:armor_stand",
                "/summon minecraft:zombie");
        JsonObject worlds = saved();
        assertEquals("[\"minecraft:cow\",\"minecraft:zombie\"]", worlds.get("save/Forest").toString(),
                "the player, the marker and the armour stand are not kept");
        // Broken's list from the first test is still kept next to Forest's.
        assertEquals("[\"minecraft:zombie\"]", worlds.get("save/Broken").toString());
        run("leave");
    }

    @Test
    @Order(3)
    void aCreatureOnlyFoughtCountsAsMet() throws Exception {
        run("world Plains", "kill skeleton", "die spider");
        // The request is sent directly, and one tick brings the answer with the skeleton kill and
        // the spider death.
        HunterStats.request();
        client.tick();

        assertTrue(Encounters.met(EntityType.SKELETON));
        assertTrue(Encounters.met(EntityType.SPIDER));
        // A creature neither seen nor fought here is not met.
        assertFalse(Encounters.met(EntityType.CREEPER));
        assertFalse(Encounters.met(EntityType.ZOMBIE), "seen in another world only");
        assertFalse(saved().has("save/Plains"), "a fight is no sighting");
        run("leave");
    }
}
