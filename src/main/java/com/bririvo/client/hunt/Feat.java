package com.bririvo.client.hunt;

/**
 * The figures kept per world. Each feat's key is the name its record is
 * saved under.
 */
public enum Feat {

	/**
	 * These keys are the names in the saved records file. Renaming one leaves the records already
	 * saved under the old name unread.
	 */
	BEST_MINUTE("best_minute"),
	HOT_STREAK("hot_streak"),
	COLD_STREAK("cold_streak"),
	VARIETY("variety"),
	COMEBACK("comeback");

	/** The name the feat's record is saved under. */
	private final String key;

	Feat(final String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}

	/** Whether this feat's figure is counted in minutes. */
	public boolean isMinutes() {
		return this == HOT_STREAK || this == COLD_STREAK;
	}

	public static final int COMEBACK_SILENCE = 10;
}
