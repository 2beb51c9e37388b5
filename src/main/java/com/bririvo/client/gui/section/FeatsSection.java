/*
 * Lists every feat in enum order with its best record. The detail page depends on whether a world
 * is open and whether the stats have been measured yet. Rows, marks, progress and the badge all
 * treat a best of zero or less as no record set.
 */
package com.bririvo.client.gui.section;

import com.bririvo.client.gui.DetailPage;
import com.bririvo.client.gui.ListDetailSection;
import com.bririvo.client.gui.book.BookTheme;
import com.bririvo.client.hunt.Feat;
import com.bririvo.client.hunt.FeatRecords;
import com.bririvo.client.hunt.StatsPoller;
import com.bririvo.client.hunt.World;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

/// The hall of boasts.
///
/// One row per feat, with the best record set for it.
public final class FeatsSection extends ListDetailSection<Feat> {
    /**
     * Built once from the enum constants, and entries() returns this same list on every call.
     */
    private static final List<Feat> ENTRIES = Arrays.asList(Feat.values());

    /**
     * Badge and row mark colour once a feat has a record.
     */
    private static final int FEAT_COLOR = 0xFF7A46B8;

    /**
     * Badge colour while a feat is still unset.
     */
    private static final int WAITING_COLOR = 0xFF6B7C8A;

    @Override
    public List<Feat> entries() {
        return ENTRIES;
    }

    @Override
    public String rowLabel(Feat entry) {
        return Component.translatable("bririvo.feat." + entry.key()).getString();
    }

    @Override
    public String rowNote(Feat entry) {
        int best = FeatRecords.best(entry);
        // An unset feat gets no note. A set feat shows its best, as minutes for timed feats and as
        // a count otherwise, so a best of 5 kills shows "×5".
        if (best <= 0) {
            return "";
        }
        return entry.isMinutes() ? Component.translatable("bririvo.feats.minutes.short", best).getString() : "×" + best;
    }

    @Override
    public boolean showMarks() {
        return true;
    }

    @Override
    public Mark rowMark(Feat entry) {
        return FeatRecords.best(entry) > 0 ? new Mark(FEAT_COLOR, true) : null;
    }

    @Override
    public Progress progress() {
        // Counts the feats with a record against the total, so two set feats out of the list give
        // Progress(2, size).
        int set = (int) ENTRIES.stream().filter(feat -> FeatRecords.best(feat) > 0).count();
        return new Progress(set, ENTRIES.size());
    }

    @Override
    public Component emptyMessage() {
        return Component.translatable("bririvo.feats.waiting");
    }

    @Override
    public void describe(DetailPage page, Feat entry) {
        page.title(rowLabel(entry));

        // With no world open there are no records to show, so the page stops after the notice and
        // the how-to text.
        if (!World.open()) {
            page.paragraph(Component.translatable("bririvo.feats.noworld").getString());
            page.paragraph(how(entry));
            return;
        }

        int best = FeatRecords.best(entry);
        page.badge(figure(entry, best), best > 0 ? FEAT_COLOR : WAITING_COLOR, BookTheme.TAG_TEXT);
        if (best > 0) {
            page.paragraph(Component.translatable("bririvo.feat." + entry.key() + ".boast", best).getString());
        }
        page.paragraph(how(entry));

        // Until the stats have been measured, the waiting and intro text stand in for the running
        // figure.
        if (!StatsPoller.measured()) {
            page.blank();
            page.paragraph(Component.translatable("bririvo.feats.waiting").getString());
            page.paragraph(Component.translatable("bririvo.feats.intro").getString());
            return;
        }

        int running = FeatRecords.running(entry);
        // A running figure is shown only for timed feats that are currently under way.
        if (entry.isMinutes() && running > 0) {
            page.heading(Component.translatable("bririvo.feats.now"));
            page.pair(Component.translatable("bririvo.feats.current").getString(), Component.translatable("bririvo.feats.minutes", running).getString());
        }
    }

    private String how(Feat entry) {
        return Component.translatable("bririvo.feat." + entry.key() + ".how").getString();
    }

    private Component figure(Feat entry, int best) {
        if (best <= 0) {
            return Component.translatable("bririvo.feats.unset");
        }
        return entry.isMinutes() ? Component.translatable("bririvo.feats.minutes", best) : Component.translatable("bririvo.feats.kills", best);
    }
}
