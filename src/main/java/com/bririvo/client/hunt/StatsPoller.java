package com.bririvo.client.hunt;

import com.bririvo.BririVoMod;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;

/**
 * Splits play into fixed windows of ticks and feeds each window's kill
 * totals into the feat records.
 *
 * <p>Counts come from {@link HunterStats}. They are requested shortly before
 * a window closes. When the window closes, the new counts are compared with
 * the previous snapshot. Every tick starts by checking {@link World#open()}.
 */
public final class StatsPoller {
    /** Default window length in ticks. */
    private static final int WINDOW_TICKS = 1200;

    private StatsPoller() {
    }

    /** Window length in ticks, overridable with the {@code bririvo.window} property. */
    private static final int WINDOW = Integer.getInteger("bririvo.window", WINDOW_TICKS);

    /** How many ticks before a window closes the statistics are requested. */
    private static final int REQUEST_LEAD = 20;

    /**
     * Ticks counted in the current window. The window closes when this reaches WINDOW, and
     * counting then restarts from 0.
     */
    private static int ticks;
    /**
     * Counts read at the last close, or null until a baseline is taken. snapshotFor holds the
     * World key they were read under.
     */
    private static Map<EntityType<?>, Integer> snapshot;
    private static String snapshotFor;

    /**
     * Consecutive windows with no kills. It is kept here, apart from the running streaks in
     * FeatRecords.
     */
    private static int quiet;
    private static boolean measured;

    /**
     * Whether a full window has been measured in this world since the last
     * reset.
     */
    public static boolean measured() {
        return measured;
    }

    /** Where we are in the current window, from 0 to 1. */
    public static float windowProgress() {
        return Math.min(1F, (float) ticks / WINDOW);
    }

    public static void tick() {
        if (!World.open()) {
            // Leaving the world drops the baseline, so counts from the next world are never
            // subtracted from this one.
            reset();
            return;
        }

        ticks++;

        // Ask for fresh statistics shortly before the window closes, so the
        // read at the close sees recent counts.
        if (ticks == Math.max(1, WINDOW - REQUEST_LEAD)) {
            HunterStats.request();
            // The request tick returns early, so it is never also the closing tick. With 1200
            // ticks the request comes at tick 1180 and the close at 1200.
            return;
        }
        if (ticks < WINDOW) {
            return;
        }
        // ticks is cleared before the close, so the next window starts counting on the following
        // tick.
        ticks = 0;
        closeWindow();
    }

    private static void reset() {
        ticks = 0;
        snapshot = null;
        snapshotFor = null;
        // The running streaks end with the world too, so coming back to it starts them from 0.
        FeatRecords.setRunning(Feat.HOT_STREAK, 0);
        FeatRecords.setRunning(Feat.COLD_STREAK, 0);
        quiet = 0;
        measured = false;
    }

    private static void closeWindow() {
        long started = System.nanoTime();
        String world = World.key();
        Map<EntityType<?>, Integer> now = read();
        BririVoMod.LOGGER.debug(
                "Hunter's Log: read {} counts in {} us", now.size(), (System.nanoTime() - started) / 1_000
        );

        // Take a new baseline on the first window and whenever the world
        // changes, because subtracting counts from two different worlds
        // means nothing.
        if (snapshot == null || !world.equals(snapshotFor)) {
            snapshot = now;
            snapshotFor = world;
            BririVoMod.LOGGER.debug("Hunter's Log: baseline taken, {} types with kills", now.size());
            return;
        }

        int killed = 0;
        int species = 0;
        for (Map.Entry<EntityType<?>, Integer> entry : now.entrySet()) {
            // Types missing from the snapshot count from 0. Drops in a count, and types no longer
            // read, add nothing. Snapshot zombie 5, now zombie 8 and skeleton 2 gives 5 killed
            // over 2 species.
            int gained = entry.getValue() - snapshot.getOrDefault(entry.getKey(), 0);
            if (gained > 0) {
                killed += gained;
                species++;
            }
        }
        // Each window is compared with the previous close, not the first baseline. A baseline
        // alone never sets measured.
        snapshot = now;
        measured = true;

        record(killed, species);
    }

    /**
     * Submits the window's feats and updates the running hot and cold
     * streaks.
     */
    private static void record(int killed, int species) {
        FeatRecords.submit(Feat.BEST_MINUTE, killed);
        FeatRecords.submit(Feat.VARIETY, species);

        if (killed > 0) {
            // After ten or more quiet windows, any kill counts as a comeback.
            if (quiet >= Feat.COMEBACK_SILENCE) {
                // quiet is read before it is cleared below, so this sees the quiet run that just
                // ended.
                FeatRecords.submit(Feat.COMEBACK, killed);
            }
            quiet = 0;

            // A window with kills ends the cold streak.
            FeatRecords.setRunning(Feat.COLD_STREAK, 0);

            // The streak is counted in windows. Three kill windows in a row submit 1, 2 and 3.
            int hot = FeatRecords.running(Feat.HOT_STREAK) + 1;
            FeatRecords.setRunning(Feat.HOT_STREAK, hot);
            FeatRecords.submit(Feat.HOT_STREAK, hot);
        } else {
            quiet++;

            // A quiet window is the end of an active streak.
            FeatRecords.setRunning(Feat.HOT_STREAK, 0);

            int cold = FeatRecords.running(Feat.COLD_STREAK) + 1;
            FeatRecords.setRunning(Feat.COLD_STREAK, cold);
            FeatRecords.submit(Feat.COLD_STREAK, cold);
        }

        BririVoMod.LOGGER.debug(
                "Hunter's Log window: {} killed, {} species, {} quiet", killed, species, quiet
        );
    }

    /**
     * Kill counts per quarry type, holding only the types killed at least
     * once.
     */
    private static Map<EntityType<?>, Integer> read() {
        Map<EntityType<?>, Integer> counts = new HashMap<>();
        if (Minecraft.getInstance().player == null) {
            // Without a player there are no statistics to read.
            return counts;
        }
        for (EntityType<?> type : Quarry.all()) {
            int killed = HunterStats.killed(type);
            if (killed > 0) {
                counts.put(type, killed);
            }
        }
        return counts;
    }
}
