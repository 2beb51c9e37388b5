package com.bririvo.client.gui;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Scaling for a {@link LivingEntity} drawn as a preview in a square cell.
 *
 * <p>The scale is fitted to the larger of the entity's bounding-box height and width, except for the mobs in
 * {@link #OVERRIDES}, whose box does not match how large they look.
 */
public final class MobPreview {
	// Fraction of the cell the mob's extent is fitted to.
	private static final float FILL = 0.7F;
	// Upper bound on the scale, as a fraction of the cell size.
	private static final float MAX_SCALE_FRACTION = 0.5F;
	/**
	 * Floor on the scale, so even a huge mob stays visible.
	 */
	private static final float MIN_SCALE = 3F;

	// EntityType -> body extent to fit, in blocks. Entities absent from this map fall back to
	// max(bbHeight, bbWidth).
	private static final Map<EntityType<?>, Float> OVERRIDES = Map.of(
		EntityType.GHAST, 7F,
		EntityType.HAPPY_GHAST, 7F,
		EntityType.ENDER_DRAGON, 12F,
		EntityType.WITHER, 5F,
		EntityType.SQUID, 1.6F,
		EntityType.GLOW_SQUID, 1.6F,
		EntityType.FROG, 1.1F,
		EntityType.PHANTOM, 2F);

	private MobPreview() {
	}

	/**
	 * Scale for drawing {@code entity} in a cell of {@code cellPx} GUI pixels.
	 */
	public static float scaleFor(LivingEntity entity, int cellPx) {
		// An override replaces the bounding box entirely.
		float extent = OVERRIDES.getOrDefault(entity.getType(), Math.max(entity.getBbHeight(), entity.getBbWidth()));
		// The 0.25 floor stops tiny or zero boxes from blowing up the scale. For a 64px cell with
		// extent 2, 64 × 0.7 / 2 = 22.4, under the cap of 32.
		float fit = cellPx * FILL / Math.max(0.25F, extent);
		// Clamped between MIN_SCALE and a fraction of the cell.
		return Math.max(MIN_SCALE, Math.min(cellPx * MAX_SCALE_FRACTION, fit));
	}
}
