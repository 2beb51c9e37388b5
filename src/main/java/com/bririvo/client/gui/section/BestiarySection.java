package com.bririvo.client.gui.section;

import com.bririvo.BririVoMod;
import com.bririvo.client.gui.DetailPage;
import com.bririvo.client.gui.ListDetailSection;
import com.bririvo.client.gui.book.BookTheme;
import com.bririvo.client.hunt.Encounters;
import com.bririvo.client.hunt.HunterNotes;
import com.bririvo.client.hunt.HunterStats;
import com.bririvo.client.hunt.Quarry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/// The bestiary and the sections shaped like it: every piece of quarry the mod knows about, filtered and ordered
/// against what the hunter has done to it.
///
/// One class rather than four, because only the filter, the order and the counted figure vary.
public final class BestiarySection extends ListDetailSection<EntityType<?>> {
    private static final int PREVIEW_SIZE = 48;

    /// Row mark colours.
    private static final int MARK_HUNTED = 0xFFB07C2A;
    private static final int MARK_MET = 0xFF6B7C8A;

    private final Predicate<EntityType<?>> filter;
    private final Comparator<EntityType<?>> order;
    private final boolean countsDeaths;
    private List<EntityType<?>> cached;
    private int cachedSignature;
    private List<EntityType<?>> quarryToken;
    private final String emptyKey;

    private BestiarySection(Predicate<EntityType<?>> filter, Comparator<EntityType<?>> order, boolean countsDeaths, String emptyKey) {
        this.filter = filter;
        this.order = order;
        this.countsDeaths = countsDeaths;
        this.emptyKey = emptyKey;
    }

    /// Every quarry, in the order `Quarry.all()` gives them.
    public static BestiarySection bestiary() {
        return new BestiarySection(type -> true, null, false, "bririvo.empty.bestiary");
    }

    /// Only what has been killed, the most-killed first.
    public static BestiarySection hunted() {
        // Reversed, so the highest count comes first.
        return new BestiarySection(type -> HunterStats.killed(type) > 0, Comparator.comparingInt(HunterStats::killed).reversed(), false, "bririvo.empty.hunted");
    }

    /// Only what has not been killed, those already met first.
    public static BestiarySection remaining() {
        return new BestiarySection(
                type -> HunterStats.killed(type) == 0,
                Comparator.comparing(Encounters::met).reversed(),
                false,
                "bririvo.empty.remaining");
    }

    /// What has killed the hunter, the most often first.
    public static BestiarySection nemeses() {
        return new BestiarySection(type -> HunterStats.killedBy(type) > 0, Comparator.comparingInt(HunterStats::killedBy).reversed(), true, "bririvo.empty.nemeses");
    }

    @Override
    public Component emptyMessage() {
        // When stats are unavailable, the offline message takes the place of the section's own
        // empty message.
        if (!HunterStats.available()) {
            return Component.translatable("bririvo.offline");
        }
        return Component.translatable(emptyKey);
    }

    /// The filtered and ordered list, rebuilt only when the counts or the quarry list change.
    @Override
    public List<EntityType<?>> entries() {
        List<EntityType<?>> all = Quarry.all();
        int signature = signature();
        // A cached list is reused only when the signature matches and Quarry.all() returns the
        // same list instance as before.
        if (cached != null && signature == cachedSignature && all == quarryToken) {
            return cached;
        }
        cachedSignature = signature;
        quarryToken = all;
        List<EntityType<?>> filtered = all.stream().filter(filter).toList();
        // Without an order, the list keeps the order of Quarry.all(). A sort keeps ties in that
        // order too.
        cached = order == null ? filtered : filtered.stream().sorted(order).toList();
        return cached;
    }

    /// A fingerprint of the kill counts in both directions and of the quarry met, so the cached list follows new
    /// kills, deaths and sightings.
    private int signature() {
        int killed = 0;
        int killedBy = 0;
        int met = 0;
        for (EntityType<?> type : Quarry.all()) {
            killed += HunterStats.killed(type);
            killedBy += HunterStats.killedBy(type);
            met += Encounters.met(type) ? 1 : 0;
        }
        // The totals are combined into one number: 3 kills, 2 deaths and 4 met give
        // (3 * 31 + 2) * 31 + 4 = 2949.
        return (killed * 31 + killedBy) * 31 + met;
    }

    @Override
    public String rowLabel(EntityType<?> entry) {
        return Quarry.name(entry);
    }

    /// Rows can be searched by name and by id.
    @Override
    public boolean searchable() {
        return true;
    }

    @Override
    protected String searchText(EntityType<?> entry) {
        return Quarry.name(entry) + " " + Quarry.id(entry);
    }

    @Override
    public boolean showMarks() {
        return true;
    }

    @Override
    public Mark rowMark(EntityType<?> entry) {
        // Hunted outranks met. A null mark means the row shows none.
        if (HunterStats.killed(entry) > 0) {
            return new Mark(MARK_HUNTED, true);
        }
        return Encounters.met(entry) ? new Mark(MARK_MET, false) : null;
    }

    @Override
    public String rowNote(EntityType<?> entry) {
        // The nemeses section counts deaths and the others count kills. A count of 0 gives an
        // empty note.
        int count = countsDeaths ? HunterStats.killedBy(entry) : HunterStats.killed(entry);
        return count > 0 ? "×" + count : "";
    }

    @Override
    public Progress progress() {
        List<EntityType<?>> all = Quarry.all();
        // With no quarry there is no progress to show, rather than 0 of 0.
        if (all.isEmpty()) {
            return null;
        }
        // This counts hunted quarry out of all quarry, whatever this section filters.
        int hunted = (int) all.stream().filter(type -> HunterStats.killed(type) > 0).count();
        return new Progress(hunted, all.size());
    }

    @Override
    public void describe(DetailPage page, EntityType<?> entry) {
        int killed = HunterStats.killed(entry);
        int killedBy = HunterStats.killedBy(entry);

        page.title(Quarry.name(entry));

        page.entity(preview(entry), PREVIEW_SIZE);
        if (killed > 0) {
            page.badge(Component.translatable("bririvo.status.hunted"), MARK_HUNTED, BookTheme.TAG_TEXT);
        } else if (Encounters.met(entry)) {
            page.badge(Component.translatable("bririvo.status.met"), MARK_MET, BookTheme.TAG_TEXT);
        } else {
            page.tag(Component.translatable("bririvo.status.unmet"), MARK_MET);
        }
        page.heading(Component.translatable("bririvo.detail.record"));
        page.pair(Component.translatable("bririvo.record.killed").getString(), String.valueOf(killed));
        page.pair(Component.translatable("bririvo.record.killed_by").getString(), String.valueOf(killedBy));
        page.blank();
        describeQuarry(page, entry);
        describeNote(page, entry);

        if (!HunterStats.available()) {
            page.blank();
            page.paragraph(Component.translatable("bririvo.offline").getString());
        }
    }

    /// The note on the quarry, if it has one; until the quarry has been met a placeholder is shown instead.
    private void describeNote(DetailPage page, EntityType<?> entry) {
        String note = HunterNotes.forType(entry);
        // With no note, neither the heading nor the placeholder is shown.
        if (note == null) {
            return;
        }
        page.blank();
        page.heading(Component.translatable("bririvo.note.title"));
        page.paragraph(Encounters.met(entry) ? note : Component.translatable("bririvo.note.unmet").getString());
    }

    /// Facts about the quarry itself: its category and, when a preview can be built, its health.
    private void describeQuarry(DetailPage page, EntityType<?> entry) {
        page.pair(Component.translatable("bririvo.quarry.category").getString(),
                Component.translatable("bririvo.category." + entry.getCategory().getName()).getString());
        // The preview built for the page's picture comes back from the cache here.
        LivingEntity preview = preview(entry);
        if (preview != null) {
            page.pair(
                    Component.translatable("bririvo.quarry.health").getString(),
                    Component.translatable("bririvo.quarry.hearts", trim(preview.getMaxHealth()), trim(preview.getMaxHealth() / 2.0f)).getString());
        }
    }

    /// Whole numbers are written without a decimal point, others to one decimal place.
    private static String trim(float value) {
        // For example, 7.25 rounds to 7.3 and 20.0 is written as "20".
        return value == Math.floor(value) ? String.valueOf((int) value) : String.valueOf(Math.round(value * 10f) / 10.0);
    }

    /// Preview entities, built once per type and cleared when the level changes. A type that is not a living entity
    /// is cached as null.
    private final Map<EntityType<?>, LivingEntity> previews = new HashMap<>();
    private Level previewLevel;

    private LivingEntity preview(EntityType<?> type) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return null;
        }
        // A new level clears the cache, so no preview entity is kept from the previous level.
        if (level != previewLevel) {
            previews.clear();
            previewLevel = level;
        }
        // containsKey tells a cached null, meaning not a living entity or failed to build, apart
        // from a type not yet tried.
        if (previews.containsKey(type)) {
            return previews.get(type);
        }
        LivingEntity mob = create(type, level);
        previews.put(type, mob);
        return mob;
    }

    private static LivingEntity create(EntityType<?> type, Level level) {
        try {
            Entity entity = type.create(level, EntitySpawnReason.MOB_SUMMONED);
            return entity instanceof LivingEntity living ? living : null;
        } catch (Exception e) {
            BririVoMod.LOGGER.warn("Could not build a preview for {}", Quarry.id(type), e);
            return null;
        }
    }
}
