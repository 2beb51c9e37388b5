/*
 * Runs a client with a 40-tick measuring window and checks the per-world feats that StatsPoller
 * and FeatRecords keep in config/bririvo/records.json. The four tests run in order and share the
 * client, the joined world and the running streaks, so each one continues from the last: Forest's
 * first windows, then its cold streak and comeback, then a move to a server, then direct submits
 * in two fresh worlds. play() is the only clock; it sends command lines and then ticks whole
 * windows.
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: play measured in windows of 40 ticks, each window's feats kept per world in records.json. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FeatsTest {
    /**
     * Passed to the client as the bririvo.window system property before it starts.
     */
    static final int WINDOW = 40;

    @TempDir
    static Path gameDir;
    static Path file;
    static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("bririvo.window", String.valueOf(WINDOW));
        // Three save folders, for the worlds the tests join.
        for (String world : new String[] {"Forest", "Empty", "Other"}) {
            Files.createDirectories(gameDir.resolve("saves").resolve(world));
        }
        file = gameDir.resolve("config/bririvo/records.json");
        client = Main.start(gameDir.toFile());
    }

    /** Carries out the lines, then lets {@code windows} whole windows pass. */
    static void play(int windows, String... lines) {
        for (String line : lines) {
            Main.handle(client, line);
        }
        // This runs windows times 40 ticks, so play(0, ...) sends its lines without any tick.
        for (int i = 0; i < windows * WINDOW; i++) {
            client.tick();
        }
    }

    static JsonObject records(String world) throws Exception {
        // Records are grouped under world keys such as save/Forest or server/localhost:25565.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject(world);
    }

    @Test
    @Order(1)
    void theFirstWindowIsABaselineThenAWindowRecordsItsKills() throws Exception {
        // The first window only takes the baseline counts, so these 2 zombies set no feat.
        play(1, "world Forest", "kill zombie 2");
        assertFalse(StatsPoller.measured());
        assertFalse(Files.exists(file), "a baseline sets no record");

        play(1, "kill zombie 3", "kill cow");
        assertTrue(StatsPoller.measured());
        // In the second window 3 zombies plus 1 cow give best_minute 4 and variety 2 kinds, and
        // one window with kills makes hot_streak 1.
        assertEquals(JsonParser.parseString("{\"best_minute\":4,\"variety\":2,\"hot_streak\":1}"), records("save/Forest"));
    }

    @Test
    @Order(2)
    void quietWindowsGrowTheColdStreakAndAKillAfterTenIsAComeback() throws Exception {
        // Nine windows with no kills bring the cold streak to 9 and stop the hot streak.
        play(9);
        assertEquals(9, FeatRecords.best(Feat.COLD_STREAK));
        assertEquals(0, FeatRecords.running(Feat.HOT_STREAK));
        // This kill ends the cold streak at 9, one short of the ten that a comeback needs.
        play(1, "kill zombie");
        assertEquals(0, FeatRecords.best(Feat.COMEBACK), "nine quiet windows are not enough");
        assertEquals(0, FeatRecords.running(Feat.COLD_STREAK));

        // Ten quiet windows bring the running cold streak to 10.
        play(10);
        assertEquals(10, FeatRecords.running(Feat.COLD_STREAK));
        // A count that drops takes nothing off the cow's gain.
        play(1, "kill zombie -1", "kill cow 2");
        // After ten quiet windows, this window's 2 cow kills count as a comeback of 2; the
        // zombie's -1 is not subtracted.
        assertEquals(2, FeatRecords.best(Feat.COMEBACK));
        assertEquals(10, FeatRecords.best(Feat.COLD_STREAK));
        // This window's 2 kills are below the 4 already recorded.
        assertEquals(4, FeatRecords.best(Feat.BEST_MINUTE), "a smaller minute keeps the record");
        assertEquals(1, FeatRecords.running(Feat.HOT_STREAK));
    }

    @Test
    @Order(3)
    void leavingResetsAndAnotherWorldKeepsItsOwn() throws Exception {
        // Forest's hot streak reaches 2, which must not carry over to the next world.
        play(1, "kill pig"); // hot streak running 2 in Forest
        play(0, "leave");
        // A tick after leaving lets the poller see that there is no world.
        client.tick();
        assertFalse(StatsPoller.measured());

        play(0, "server localhost:25565");
        // A remote server is keyed by its address.
        assertEquals("server/localhost:25565", World.key());
        assertEquals(0, FeatRecords.best(Feat.BEST_MINUTE));
        assertEquals(0, FeatRecords.running(Feat.HOT_STREAK));
        play(1, "kill pig 5");
        // The first window in each world is again only a baseline.
        assertFalse(StatsPoller.measured(), "a new baseline, not 5 pigs against Forest's counts");
        play(1, "kill pig");
        assertEquals(JsonParser.parseString("{\"best_minute\":1,\"variety\":1,\"hot_streak\":1}"),
                records("server/localhost:25565"));
        // Forest's best minute of 4 is still in the file.
        assertEquals(4, records("save/Forest").get("best_minute").getAsInt());

        // Coming back to the same world starts its running streaks from 0 too.
        play(0, "leave");
        client.tick();
        play(0, "server localhost:25565");
        assertFalse(StatsPoller.measured());
        assertEquals(0, FeatRecords.running(Feat.HOT_STREAK), "the hot streak of the last visit runs on");
    }

    @Test
    @Order(4)
    void aRecordIsOnlyReplacedByALargerFigure() throws Exception {
        play(0, "leave", "world Empty");
        // Zero and a negative figure are both ignored, so Empty gets no record.
        FeatRecords.submit(Feat.VARIETY, 0);
        FeatRecords.submit(Feat.COMEBACK, -3);
        assertFalse(FeatRecords.anySet());

        play(0, "leave", "world Other");
        FeatRecords.submit(Feat.HOT_STREAK, 5);
        FeatRecords.submit(Feat.HOT_STREAK, 3);
        assertEquals(5, FeatRecords.best(Feat.HOT_STREAK));
        // Deleting the file shows whether the next submit writes it again.
        Files.delete(file);
        FeatRecords.submit(Feat.HOT_STREAK, 5);
        assertFalse(Files.exists(file), "an equal figure is not saved again");
        FeatRecords.submit(Feat.HOT_STREAK, 6);
        // 6 beats 5, so the file is written again with Other's new best.
        assertEquals(6, records("save/Other").get("hot_streak").getAsInt());
        assertFalse(JsonParser.parseString(Files.readString(file)).getAsJsonObject().has("save/Empty"),
                "zero and less never create a world entry");
    }
}
