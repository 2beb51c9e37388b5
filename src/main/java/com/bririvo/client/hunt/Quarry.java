package com.bririvo.client.hunt;

import com.bririvo.BririVoMod;
import com.bririvo.client.gui.Localised;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.Level;

/**
 * The creatures the hunter keeps an account of, and nothing else.
 *
 * <p>A creature is quarry if it has default attributes, which leaves out
 * {@code marker}, {@code interaction}, {@code text_display} and every other
 * entity that is a piece of the machinery rather than a creature.
 *
 * <p>The list is cached and rebuilt when the language or the world's enabled
 * features change.
 */
public final class Quarry {

	private Quarry() {}

	private static List<EntityType<?>> entries;
	/** The language stamp the list was built under; a language change must rebuild it. */
	private static Object builtFor;
	/** The feature set in force when the list was built; a different set must rebuild it. */
	private static FeatureFlagSet builtWith;

	/**
	 * Decides both what all lists and what Encounters.sight records, so a change here also changes
	 * what gets saved.
	 */
	public static boolean isQuarry(final EntityType<?> type) {
		// No default attributes means the entity is not a living creature.
		if (!DefaultAttributes.hasSupplier(type)) return false;

		// Neither the player nor armour stands are kept count of.
		return type != EntityType.PLAYER && type != EntityType.ARMOR_STAND;
	}

	/** All quarry, sorted by name for the language the player is reading in. */
	public static List<EntityType<?>> all() {
		final FeatureFlagSet features = features();
		// The list is reused only if it was built under the same language stamp and an equal
		// feature set. Any miss rebuilds and re-sorts the whole registry.
		if (entries != null && Localised.current(builtFor) && features.equals(builtWith)) return entries;

		// Secondary strength ignores case but not accents, so capitalised names
		// do not all sort ahead of lower-case ones.
		final Collator collator = Collator.getInstance(readingLocale());
		collator.setStrength(Collator.SECONDARY);

		builtFor = Localised.stamp();
		builtWith = features;
		// toList gives an unmodifiable list, and callers share the same instance.
		entries = BuiltInRegistries.ENTITY_TYPE.stream()
				.filter(Quarry::isQuarry)
				// A creature the world has not enabled is not quarry here.
				.filter(type -> type.isEnabled(features))
				.sorted(Comparator.comparing(Quarry::name, collator))
				.toList();

		// A creature from another mod with no note is normal and says nothing.
		// A core creature without one is a note that was never written, so it
		// is named in the log.
		final String missing = entries.stream()
				.filter(type -> Quarry.id(type).getNamespace().equals("minecraft"))
				.filter(type -> HunterNotes.forType(type) == null)
				.map(type -> Quarry.id(type).getPath())
				.sorted()
				.reduce((joined, next) -> joined + ", " + next)
				.orElse("");
		// Checked on every rebuild, so a missing note is warned about again after each language or
		// feature change.
		if (!missing.isEmpty()) {
			BririVoMod.LOGGER.warn("Hunter's Log: no note written for {}", missing);
		}

		return entries;
	}

	/** The world's enabled features, or {@link FeatureFlags#VANILLA_SET} when no world is loaded. */
	private static FeatureFlagSet features() {
		final ClientLevel level = Minecraft.getInstance().level;
		return level == null ? FeatureFlags.VANILLA_SET : level.enabledFeatures();
	}

	/**
	 * The locale of the game's selected language, falling back to
	 * {@link Locale#ROOT} when there is none or it cannot be read.
	 */
	private static Locale readingLocale() {
		final String code = Minecraft.getInstance().getLanguageManager().getSelected();
		if (code == null || code.isBlank()) return Locale.ROOT;

		// Game codes use underscores. For example, en_us becomes the tag en-us, which gives the
		// locale en_US.
		final Locale locale = Locale.forLanguageTag(code.replace('_', '-'));

		// A malformed tag resolves to a Locale with no language in it.
		return locale.getLanguage().isEmpty() ? Locale.ROOT : locale;
	}

	/**
	 * The name is in the selected language, so the order of all changes with the language.
	 */
	public static String name(final EntityType<?> type) {
		return type.getDescription().getString();
	}

	public static Identifier id(final EntityType<?> type) {
		return EntityType.getKey(type);
	}
}
