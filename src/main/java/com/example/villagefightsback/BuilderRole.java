package com.example.villagefightsback;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;

/**
 * Builder role for villagers.
 *
 * <p>Role state is kept in persistent NBT: a builder flag, the door index, and
 * a game-time cooldown written on demote. Promotion is skipped for Limbo Sages
 * and hunting villagers; callers use {@link #eligible} before promoting.
 * Demotes set a cooldown to prevent re-promotion on the very next check.
 */
public final class BuilderRole {
    private BuilderRole() {
    }

    public static final int BUILDER_COUNT = 12;

    private static final String NBT_BUILDER = "vgun_builder";
    private static final String NBT_DOOR = "vgun_builder_door";
    private static final String NBT_COOLDOWN = "vgun_builder_cd"; // long: game time when eligible again

    private static final long DEMOTE_COOLDOWN = 100L;

    private static final String BUILDER_NAME = "builder";

    public static boolean isBuilder(Villager v) {
        return v.getPersistentData().m_128471_(NBT_BUILDER);
    }

    public static int door(Villager v) {
        return v.getPersistentData().m_128451_(NBT_DOOR);
    }

    /** Promotes {@code v} to builder at {@code door} and applies the name. */
    public static void promote(Villager v, int door) {
        if (isLimboSage(v)) return;
        if (NightmareRaid.isHunting(v)) return;
        v.getPersistentData().m_128379_(NBT_BUILDER, true);
        v.getPersistentData().m_128405_(NBT_DOOR, door);
        v.m_6593_(Component.m_237113_(BUILDER_NAME));
        v.m_20340_(true);
    }

    /**
     * Demotes {@code v} and sets a {@link #DEMOTE_COOLDOWN}-tick cooldown to
     * prevent re-promotion.
     */
    public static void demote(Villager v) {
        if (!isBuilder(v)) return;
        v.getPersistentData().m_128379_(NBT_BUILDER, false);
        v.getPersistentData().m_128356_(NBT_COOLDOWN, v.m_9236_().m_46467_() + DEMOTE_COOLDOWN);
        // only clear the hardcoded name we set, so a real player name survives.
        if (v.m_7770_() != null && BUILDER_NAME.equals(v.m_7770_().getString())) {
            v.m_6593_(null);
            v.m_20340_(false);
        }
    }

    /** True when {@code v} may be promoted: not an Emeraldger, not a Limbo Sage, not already a builder. */
    public static boolean eligible(Villager v) {
        if (v instanceof EmeraldgerEntity) return false;
        if (isLimboSage(v)) return false;
        if (isBuilder(v)) return false;
        // demote cooldown must have expired
        return v.m_9236_().m_46467_() >= v.getPersistentData().m_128454_(NBT_COOLDOWN);
    }

    static boolean isLimboSage(Villager v) {
        return v.m_7141_().m_35571_() == ModVillagers.LIMBO_SAGE.get();
    }
}
