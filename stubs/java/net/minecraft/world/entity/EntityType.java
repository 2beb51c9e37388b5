// Stand-in for the game's entity types: the creatures the mod names, the player, the armour stand and one piece
// of machinery, marker, which has no default attributes. Each has its key, category, size and maximum health.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private static final Registry<EntityType<?>> TYPES = new Registry<>();

    public static final EntityType<LivingEntity> PLAYER = living("player", MobCategory.MISC, 0.6F, 1.8F, 20);
    public static final EntityType<LivingEntity> ARMOR_STAND = living("armor_stand", MobCategory.MISC, 0.5F, 1.975F, 20);
    public static final EntityType<LivingEntity> ZOMBIE = living("zombie", MobCategory.MONSTER, 0.6F, 1.95F, 20);
    public static final EntityType<LivingEntity> CREEPER = living("creeper", MobCategory.MONSTER, 0.6F, 1.7F, 20);
    public static final EntityType<LivingEntity> SKELETON = living("skeleton", MobCategory.MONSTER, 0.6F, 1.99F, 20);
    public static final EntityType<LivingEntity> SPIDER = living("spider", MobCategory.MONSTER, 1.4F, 0.9F, 16);
    public static final EntityType<LivingEntity> ENDERMAN = living("enderman", MobCategory.MONSTER, 0.6F, 2.9F, 40);
    public static final EntityType<LivingEntity> COW = living("cow", MobCategory.CREATURE, 0.9F, 1.4F, 10);
    public static final EntityType<LivingEntity> PIG = living("pig", MobCategory.CREATURE, 0.9F, 0.9F, 10);
    public static final EntityType<LivingEntity> WARDEN = living("warden", MobCategory.MONSTER, 0.9F, 2.9F, 500);
    public static final EntityType<LivingEntity> ELDER_GUARDIAN = living("elder_guardian", MobCategory.MONSTER, 2F, 2F, 80);
    public static final EntityType<LivingEntity> GHAST = living("ghast", MobCategory.MONSTER, 4F, 4F, 10);
    public static final EntityType<LivingEntity> HAPPY_GHAST = living("happy_ghast", MobCategory.CREATURE, 4F, 4F, 20);
    public static final EntityType<LivingEntity> ENDER_DRAGON = living("ender_dragon", MobCategory.MONSTER, 16F, 8F, 200);
    public static final EntityType<LivingEntity> WITHER = living("wither", MobCategory.MONSTER, 0.9F, 3.5F, 300);
    public static final EntityType<LivingEntity> SQUID = living("squid", MobCategory.WATER_CREATURE, 0.8F, 0.8F, 10);
    public static final EntityType<LivingEntity> GLOW_SQUID =
            living("glow_squid", MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F, 10);
    public static final EntityType<LivingEntity> FROG = living("frog", MobCategory.CREATURE, 0.5F, 0.5F, 10);
    public static final EntityType<LivingEntity> PHANTOM = living("phantom", MobCategory.MONSTER, 0.9F, 0.5F, 20);
    public static final EntityType<Entity> MARKER =
            register(new EntityType<>("marker", MobCategory.MISC, 0F, 0F, 0F, Entity::new));

    private final Identifier key;
    private final MobCategory category;
    private final float width;
    private final float height;
    /** 0 for an entity with no default attributes, which is no living creature. */
    private final float maxHealth;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final FeatureFlagSet requiredFeatures = FeatureFlags.VANILLA_SET;

    private EntityType(String path, MobCategory category, float width, float height, float maxHealth,
            BiFunction<EntityType<T>, Level, T> factory) {
        this.key = Identifier.withDefaultNamespace(path);
        this.category = category;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    private static EntityType<LivingEntity> living(String path, MobCategory category, float width, float height, float health) {
        return register(new EntityType<>(path, category, width, height, health, LivingEntity::new));
    }

    private static <T extends Entity> EntityType<T> register(EntityType<T> type) {
        TYPES.register(type.key, type);
        return type;
    }

    /** Every type, in the order registered; BuiltInRegistries serves it. */
    public static Registry<EntityType<?>> registry() {
        return TYPES;
    }

    public static Identifier getKey(EntityType<?> type) {
        return type.key;
    }

    public Component getDescription() {
        return Component.translatable("entity." + key.getNamespace() + "." + key.getPath());
    }

    public MobCategory getCategory() {
        return category;
    }

    public boolean isEnabled(FeatureFlagSet enabled) {
        return requiredFeatures.isSubsetOf(enabled);
    }

    public T create(Level level, EntitySpawnReason reason) {
        // The spawn reason is ignored and no feature check is made, so this never gives null,
        // unlike Minecraft, which returns null for a type that is not enabled in the level's
        // features.
        return factory.apply(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    /**
     * Minecraft's EntityType has no such method, because its health comes from the type's default
     * attributes.
     */
    public float maxHealth() {
        return maxHealth;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
