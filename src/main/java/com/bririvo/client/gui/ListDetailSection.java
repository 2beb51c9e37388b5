package com.bririvo.client.gui;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * A master-detail section: a list of entries, and the selected entry's detail written into a
 * {@link DetailPage}.
 */
public abstract class ListDetailSection<T> {

	// ── Data ─────────────────────────────────────────────────────────────────

	/** Everything this section can show. */
	public abstract List<T> entries();

	/** The row's name, as it appears in the list and to a search. */
	public abstract String rowLabel(T entry);

	/**
	 * The entry's whole detail, written into the page.
	 */
	public abstract void describe(DetailPage page, T entry);

	/** A note shown with the row in the list, or empty for none. */
	public String rowNote(T entry) {
		// An empty string means the row has no note.
		return "";
	}

	/**
	 * A pull-quote for the entry's detail, or null for entries that have nothing to put there.
	 */
	public String quote(T entry) {
		return null;
	}

	// ── Capabilities ─────────────────────────────────────────────────────────

	public boolean searchable() {
		return false;
	}

	public boolean showIcons() {
		return false;
	}

	public ItemStack rowIcon(T entry) {
		return ItemStack.EMPTY;
	}

	/**
	 * A coloured state mark for a row, filled or not.
	 */
	public record Mark(int color, boolean filled) {}

	public boolean showMarks() {
		return false;
	}

	public Mark rowMark(T entry) {
		// Null means no mark for this row.
		return null;
	}

	/** A line of text shown when {@link #entries()} is empty. */
	public Component emptyMessage() {
		return Component.translatable("bririvo.empty");
	}

	/**
	 * How many of a fixed total are done. Null for a section without progress.
	 */
	public record Progress(int done, int total) {}

	public Progress progress() {
		return null;
	}

	/**
	 * Entries whose search text contains {@code query}, ignoring case, or the whole list when the section
	 * is not searchable or the query is blank.
	 */
	public final List<T> matching(String query) {
		// Returns entries() itself when not filtering. A searchable section needs a non-null
		// query.
		if (!searchable() || query.isBlank()) return entries();
		// Locale.ROOT keeps case folding independent of the player's locale.
		String needle = query.toLowerCase(Locale.ROOT);
		return entries().stream()
				.filter(entry -> searchText(entry).toLowerCase(Locale.ROOT).contains(needle))
				.toList();
	}

	/**
	 * What a search matches {@code entry} against. The label by default.
	 */
	protected String searchText(T entry) {
		// Override to match against more than the label.
		return rowLabel(entry);
	}
}
