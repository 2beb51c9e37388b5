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
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * The creatures the player has seen, kept per world.
 *
 * <p>All worlds share one file, keyed by world. Whether a creature counts as
 * met is decided by {@link #met}, which also accepts a kill or a death from
 * the game's statistics, so a creature that was only fought still counts.
 */
public final class Encounters {

	private Encounters() {}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static final Path FILE = FabricLoader.getInstance().getConfigDir()
			.resolve("bririvo")
			.resolve("encounters.json");

	/** World key → the identifiers of the creatures seen in that world. Read lazily; null until {@link #load}. */
	private static Map<String, Set<String>> worlds;

	/** The world {@link #current} belongs to. */
	private static String currentKey;
	/** The identifiers to write to — a live view into {@link #worlds}, never re-stored. */
	private static Set<String> current;

	/** Records a sighting of {@code entity} if it is quarry, saving when it is new. */
	public static void sight(final Entity entity) {
		final EntityType<?> type = entity.getType();
		if (!Quarry.isQuarry(type)) return;

		// add returns false for a creature already on record, so the file is written only on the
		// first sighting in each world.
		if (seen().add(Quarry.id(type).toString())) save();
	}

	/** Whether the player has killed, been killed by, or seen this type in this world. */
	public static boolean met(final EntityType<?> type) {
		// The statistics come first, so a creature that was only fought counts as met with no
		// sighting on record. With no local player both counts read as 0.
		if (HunterStats.killed(type) > 0 || HunterStats.killedBy(type) > 0) return true;

		return seen().contains(Quarry.id(type).toString());
	}

	/**
	 * Loads the file on first use and repoints current whenever the world key changes. A world not
	 * yet on file gets an empty set. Adding to the returned set changes worlds directly, and
	 * worlds is what save writes.
	 */
	private static Set<String> seen() {
		final String key = World.key();
		if (worlds == null) worlds = load();

		if (current == null || !key.equals(currentKey)) {
			currentKey = key;
			// A TreeSet keeps each world's identifiers sorted, so they are saved in order.
			current = worlds.computeIfAbsent(key, world -> new TreeSet<>());

			BririVoMod.LOGGER.debug("Hunter's Log: {} sightings on record for {}", current.size(), key);
		}

		return current;
	}

	// ==== persistence ==========================================================

	private static void save() {
		// Writes every world at once. This relies on worlds having been loaded, which seen does
		// before anything is added.
		try {
			Files.createDirectories(FILE.getParent());
			try (final Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
				GSON.toJson(worlds, writer);
			}
		} catch (final IOException | RuntimeException exception) {
			BririVoMod.LOGGER.warn("Could not save the Hunter's Log sightings", exception);
		}
	}

	private static Map<String, Set<String>> load() {
		if (!Files.isReadable(FILE)) return new HashMap<>();

		try (final Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
			final Map<String, LinkedHashSet<String>> read = GSON.fromJson(reader,
					new TypeToken<Map<String, LinkedHashSet<String>>>() { });
			if (read == null) return new HashMap<>();

			// Copied into TreeSets so that sets read from the file are sorted like the ones seen
			// creates. Any read or parse failure inside this try leaves the sightings empty.
			final Map<String, Set<String>> sorted = new HashMap<>();
			read.forEach((world, ids) -> sorted.put(world, new TreeSet<>(ids)));
			return sorted;
		} catch (final IOException | RuntimeException exception) {
			BririVoMod.LOGGER.warn("Could not read the Hunter's Log sightings, starting empty", exception);
			return new HashMap<>();
		}
	}
}
