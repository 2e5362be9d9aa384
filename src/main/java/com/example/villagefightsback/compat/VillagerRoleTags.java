package com.example.villagefightsback.compat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;

/**
 * Mirrors the mod's villager role flags and counters from persistent data into
 * entity tags, and restores them from those tags when the persistent data lacks
 * them. Only active when MCA is present.
 */
public final class VillagerRoleTags {
    private VillagerRoleTags() {}

    private static final String PREFIX = "tvfb.";

    private static final String[] BOOL_KEYS = {
            "vgun_upgraded","vgun_stage2","vgun_stage4",
            "vgun_expansion","vgun_founding","vgun_settled",
            "vgun_miner","vgun_builder",
    };
    private static final String[] INT_KEYS = {"vgun_exp_tnt","vgun_builder_door","vgun_kills"};
    private static final String[] LONG_KEYS = {"vgun_exp_gm"};

    /** Copies set flags into tags; numbers are stored as {@code tvfb.<key>.<value>}. */
    public static void mirror(Entity e) {
        if (!(e instanceof Villager) || !MCACompat.present()) return;
        CompoundTag d = e.getPersistentData();
        for (String k : BOOL_KEYS) if (d.m_128471_(k)) e.m_20049_(PREFIX + k);
        for (String k : INT_KEYS) if (d.m_128441_(k)) writeNumber(e, k, d.m_128451_(k));
        for (String k : LONG_KEYS) if (d.m_128441_(k)) writeNumber(e, k, d.m_128454_(k));
    }

    /** Fills in role keys missing from persistent data from the mirrored tags. */
    public static void restore(Entity e) {
        if (!(e instanceof Villager) || !MCACompat.present()) return;
        if (e.m_19880_().isEmpty()) return;
        CompoundTag d = e.getPersistentData();
        for (String k : BOOL_KEYS) {
            if (!d.m_128471_(k) && e.m_19880_().contains(PREFIX + k)) d.m_128379_(k, true);
        }
        for (String k : INT_KEYS) {
            if (!d.m_128441_(k)) {
                long v = readNumber(e, k);
                if (v != Long.MIN_VALUE) d.m_128405_(k, (int) v);
            }
        }
        for (String k : LONG_KEYS) {
            if (!d.m_128441_(k)) {
                long v = readNumber(e, k);
                if (v != Long.MIN_VALUE) d.m_128356_(k, v);
            }
        }
        // The tags are left in place.
    }

    /** Replaces any earlier tag for this key with one carrying the new value. */
    private static void writeNumber(Entity e, String k, long v) {
        String head = PREFIX + k + "."; // trailing dot: keeps a key from matching a longer key it prefixes
        String value = head + v;
        if (e.m_19880_().contains(value)) return;
        for (String t : e.m_19880_().toArray(new String[0])) {
            if (t.startsWith(head)) e.m_20137_(t);
        }
        e.m_20049_(value);
    }

    /** The value of the first tag for this key, or {@link Long#MIN_VALUE} if there is
     *  none or it is malformed. */
    private static long readNumber(Entity e, String k) {
        String head = PREFIX + k + ".";
        for (String t : e.m_19880_()) {
            if (!t.startsWith(head)) continue;
            try { return Long.parseLong(t.substring(head.length())); }
            catch (NumberFormatException malformed) { return Long.MIN_VALUE; }
        }
        return Long.MIN_VALUE;
    }
}
