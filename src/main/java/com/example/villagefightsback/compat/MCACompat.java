package com.example.villagefightsback.compat;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.Factions;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Optional integration with MCA Reborn's villagers.
 *
 * <p>Everything here is looked up through the registries, so the mod loads whether
 * or not MCA is installed, and a config flag puts all of it back to vanilla
 * behaviour.
 */
public final class MCACompat {
    private MCACompat() {}

    public static final String MODID = "mca";

    public static final ResourceLocation MALE_VILLAGER = new ResourceLocation(MODID, "male_villager");
    public static final ResourceLocation FEMALE_VILLAGER = new ResourceLocation(MODID, "female_villager");

    public static final ResourceLocation[] VILLAGER_IDS = {MALE_VILLAGER, FEMALE_VILLAGER};

    /** The MCA male villager entity type being registered is the test for "is MCA here". */
    public static boolean present() {
        return ForgeRegistries.ENTITY_TYPES.containsKey(MALE_VILLAGER);
    }

    /** Whether spawns should come out as MCA's people at all. The flag is the opt-out;
     *  the mod being absent ends the question before ever reading config. */
    public static boolean enabled() {
        return present() && Config.MCA_COMPAT.get();
    }

    /** The entity type registered under the id, or null: Forge's lookup answers the pig for an absent one. */
    private static EntityType<?> registered(ResourceLocation id) {
        return ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
    }

    /** A random male or female MCA villager type when enabled, the vanilla villager
     *  otherwise or when the type is missing. */
    public static EntityType<?> villagerType(RandomSource rng) {
        if (!enabled()) return EntityType.f_20492_;
        EntityType<?> type = registered(
                rng.m_188499_() ? MALE_VILLAGER : FEMALE_VILLAGER);
        return type != null ? type : EntityType.f_20492_;
    }

    /** An MCA villager when enabled, a vanilla villager otherwise, so callers can
     *  build one without caring which it is. */
    public static net.minecraft.world.entity.npc.Villager createVillager(net.minecraft.world.level.Level level) {
        if (enabled()) {
            var mca = villagerType(level.m_213780_()).m_20615_(level);
            if (mca instanceof net.minecraft.world.entity.npc.Villager v) return v;
        }
        return EntityType.f_20492_.m_20615_(level);
    }

    /** MCA's own guard professions. */
    private static final java.util.Set<ResourceLocation> GUARD_PROFESSIONS = java.util.Set.of(
            new ResourceLocation(MODID, "guard"),
            new ResourceLocation(MODID, "archer"));

    public static boolean isMcaGuard(net.minecraft.world.entity.Entity e) {
        if (e instanceof net.minecraft.world.entity.npc.Villager v) {
            ResourceLocation id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(
                    v.m_7141_().m_35571_());
            return id != null && GUARD_PROFESSIONS.contains(id);
        }
        return false;
    }

    /** Guard Villagers' guard, used when MCA cannot supply one; the lookup yields
     *  null if that mod is absent. */
    private static final ResourceLocation GUARD_VILLAGERS_GUARD =
            new ResourceLocation("guardvillagers", "guard");

    public static net.minecraft.world.entity.EntityType<?> guardType(RandomSource rng) {
        if (enabled()) {
            var mca = registered(
                    rng.m_188499_() ? MALE_VILLAGER : FEMALE_VILLAGER);
            if (mca != null) return mca;
        }
        return registered(GUARD_VILLAGERS_GUARD);
    }

    /** Gives an MCA villager MCA's guard profession, if that profession exists. */
    public static void makeGuard(net.minecraft.world.entity.Entity e) {
        if (e instanceof net.minecraft.world.entity.npc.Villager v && isMcaVillager(v)) {
            var guard = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(
                    new ResourceLocation(MODID, "guard"));
            if (guard == null) return;
            v.m_34375_(v.m_7141_().m_35565_(guard));
        }
    }

    /** The memory an MCA guard keeps its enemy in. Named by id so this compiles
     *  without MCA on the classpath. */
    private static final ResourceLocation GUARD_ENEMY_MEMORY =
            new ResourceLocation(MODID, "nearest_guard_enemy");

    /** How far from the victim {@link #recallGuardsHurtBy} reaches. */
    private static final double HURT_BROADCAST_RADIUS = 32.0;

    public static final int TOWN_CENTER_MARGIN = 8;

    /** Clears the villager's attack target, and MCA's guard-enemy memory if it is
     *  registered, when either points at an emerald-faction entity. */
    public static void forgetEmeraldTarget(net.minecraft.world.entity.LivingEntity villager) {
        net.minecraft.world.entity.ai
                .Brain<?> brain = villager.m_6274_();
        eraseIfEmerald(brain,
                net.minecraft.world.entity.ai.memory.MemoryModuleType.f_26372_);
        BuiltInRegistries.MEMORY_MODULE_TYPE
                .getOptional(GUARD_ENEMY_MEMORY).ifPresent(type -> {
                    @SuppressWarnings("unchecked")
                    var m = (net.minecraft.world.entity.ai.memory.MemoryModuleType<net.minecraft.world.entity.LivingEntity>) type;
                    eraseIfEmerald(brain, m);
                });
    }

    /** Erases the memory if the brain has it registered and it holds an
     *  emerald-faction entity. */
    private static <U> void eraseIfEmerald(net.minecraft.world.entity.ai.Brain<?> brain,
            net.minecraft.world.entity.ai.memory.MemoryModuleType<U> memory) {
        if (!brain.m_21876_(memory,
                net.minecraft.world.entity.ai.memory.MemoryStatus.REGISTERED)) return;
        brain.m_21952_(memory).filter(v -> v instanceof net.minecraft.world.entity.Entity e
                && Factions.isEmerald(e)).ifPresent(v -> brain.m_21936_(memory));
    }

    /** Makes every villager near the victim drop emerald-faction targets. */
    public static void recallGuardsHurtBy(net.minecraft.world.entity.LivingEntity victim) {
        if (!present()) return;
        for (var v : victim.m_9236_().m_45976_(
                net.minecraft.world.entity.npc.Villager.class,
                new net.minecraft.world.phys.AABB(victim.m_20183_()).m_82400_(HURT_BROADCAST_RADIUS))) {
            forgetEmeraldTarget(v);
        }
    }

    /** Whether the entity is MCA's female villager type. */
    public static boolean isFemale(net.minecraft.world.entity.Entity e) {
        return FEMALE_VILLAGER.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /** Whether the entity is one of MCA's villager types. */
    public static boolean isMcaVillager(net.minecraft.world.entity.Entity e) {
        var id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return MALE_VILLAGER.equals(id) || FEMALE_VILLAGER.equals(id);
    }

    /** Whether the town centre is preserved; true whenever MCA support is enabled. */
    public static boolean preserveTownCenter() {
        return enabled();
    }

    /** MCA professions that count as hostile villagers. */
    private static final java.util.Set<ResourceLocation> HOSTILE_PROFESSIONS = java.util.Set.of(
            new ResourceLocation(MODID, "outlaw"),
            new ResourceLocation(MODID, "cultist"));

    public static boolean isHostileVillager(net.minecraft.world.entity.Entity e) {
        if (e instanceof net.minecraft.world.entity.npc.Villager v) {
            ResourceLocation id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(
                    v.m_7141_().m_35571_());
            return id != null && HOSTILE_PROFESSIONS.contains(id);
        }
        return false;
    }
}
