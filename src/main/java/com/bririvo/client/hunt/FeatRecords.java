package com.bririvo.client.hunt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bririvo.BririVoMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The best figure reached for each feat, kept per world, and the figures
 * still being counted in the current world.
 *
 * <p>A record is only ever replaced by a larger one.
 */
public final class FeatRecords {

	private FeatRecords() {}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static final Path FILE = FabricLoader.getInstance().getConfigDir()
			.resolve("bririvo")
			.resolve("records.json");

	/** World key → feat key → the best number yet. Read lazily; null until {@link #load}. */
	private static Map<String, Map<String, Integer>> best;

	/** What is being counted right now, and which world it belongs to. */
	private static final Map<Feat, Integer> running = new EnumMap<>(Feat.class);
	/**
	 * The world key the running figures were last read or set under. It is null until the first
	 * running or setRunning call.
	 */
	private static String runningFor;

	// ==== the best ======================================================================

	/** The best figure for {@code feat} in this world, or {@code 0} if there is none. */
	public static int best(final Feat feat) {
		// Reading never creates an entry. A world with no records, or a feat never submitted,
		// gives 0.
		return load().getOrDefault(World.key(), Map.of()).getOrDefault(feat.key(), 0);
	}

	// ==== the figure still being made ================================================

	public static int running(final Feat feat) {
		sameWorld();
		return running.getOrDefault(feat, 0);
	}

	/**
	 * Unlike submit, this keeps any value, including zero or a smaller one, and never saves.
	 */
	public static void setRunning(final Feat feat, final int value) {
		sameWorld();
		running.put(feat, value);
	}

	/**
	 * Keeps {@code value} as this world's record for {@code feat} if it beats
	 * the current one, and saves it. Values of zero or less are ignored.
	 */
	public static void submit(final Feat feat, final int value) {
		// Zero and negatives are dropped before the file is loaded. They can neither create a
		// world entry nor overwrite a record.
		if (value <= 0) return;

		final Map<String, Map<String, Integer>> all = load();
		final Map<String, Integer> mine = all.computeIfAbsent(World.key(), world -> new LinkedHashMap<>());

		// The comparison is strictly greater, so an equal figure keeps the old record and does not
		// rewrite the file.
		if (value > mine.getOrDefault(feat.key(), 0)) {
			mine.put(feat.key(), value);
			save();

			BririVoMod.LOGGER.debug("Hunter's Log: new record, {} = {}", feat.key(), value);
		}
	}

	/**
	 * Running figures live only in memory and for one world at a time. Leaving a world and coming
	 * back starts them from 0.
	 */
	private static void sameWorld() {
		final String key = World.key();
		if (!key.equals(runningFor)) {
			runningFor = key;
			running.clear(); // running figures belong to the previous world
		}
	}

	/** Whether any record above zero is kept for this world. */
	public static boolean anySet() {
		final Map<String, Integer> mine = load().get(World.key());
		return mine != null && mine.values().stream().anyMatch(number -> number > 0);
	}

	// ==== persistence ================================================================

	private static Map<String, Map<String, Integer>> load() {
		if (best != null) return best;
		// The map is cached even when the file is missing or unreadable, so the file is read at
		// most once per run.
		if (!Files.isReadable(FILE)) return best = new HashMap<>();

		try (final Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
			final Map<String, LinkedHashMap<String, Integer>> read = GSON.fromJson(reader,
					new TypeToken<Map<String, LinkedHashMap<String, Integer>>>() { });

			best = new HashMap<>();
			// A file holding only JSON null reads as no records.
			if (read != null) read.forEach((world, figures) -> best.put(world, new LinkedHashMap<>(figures)));
		} catch (final IOException | RuntimeException exception) {
			BririVoMod.LOGGER.warn("Could not read the Hunter's Log records, starting fresh", exception);
			best = new HashMap<>();
		}

		return best;
	}

	/**
	 * Writes every world's records. It is only called after load, so best is not null here.
	 */
	private static void save() {
		try {
			Files.createDirectories(FILE.getParent());
			try (final Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
				GSON.toJson(best, writer);
			}
		} catch (final IOException | RuntimeException exception) {
			BririVoMod.LOGGER.warn("Could not save the Hunter's Log records", exception);
		}
	}
}
