package com.example.villagefightsback.infection;

import com.example.villagefightsback.EmeraldgerEntity;
import com.example.villagefightsback.ModVillagers;
import com.example.villagefightsback.NightmareRaid;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;

/**
 * The miner toggle. The flag lives in the villager's persistent data, and a miner wears a "miner"
 * name plate. {@link EmeraldgerEntity}s and the Limbo Sage are never eligible; the Limbo Sage and
 * villagers being hunted by a Nightmare Raid are never promoted.
 */
public final class MinerRole {
    private MinerRole() {}

    private static final String NBT_MINER = "vgun_miner";
    private static final String NBT_COOLDOWN = "vgun_miner_cd";
    /** Ticks a villager sits out after demotion before becoming eligible again (5s). */
    private static final long DEMOTE_COOLDOWN = 100L;
    /** The nameplate a miner wears, and the prefix {@link #demote} looks for. */
    private static final String MINER_NAME = "miner";

    public static boolean isMiner(Villager v) {
        return v.getPersistentData().m_128471_(NBT_MINER);
    }

    /** Promote a villager to miner and show the "miner" plate. */
    public static void promote(Villager v) {
        if (isLimboSage(v)) return;
        if (NightmareRaid.isHunting(v)) return; // a hunted villager is not promoted
        v.getPersistentData().m_128379_(NBT_MINER, true);
        v.m_6593_(Component.m_237113_(MINER_NAME));
        v.m_20340_(true);
    }

    /** Demote a miner and start the cooldown; the plate is cleared only if it is still the miner plate. */
    public static void demote(Villager v) {
        if (!isMiner(v)) return;
        v.getPersistentData().m_128379_(NBT_MINER, false);
        v.getPersistentData().m_128356_(NBT_COOLDOWN, v.m_9236_().m_46467_() + DEMOTE_COOLDOWN);
        if (v.m_7770_() != null && v.m_7770_().getString().startsWith(MINER_NAME)) {
            v.m_6593_(null);
            v.m_20340_(false);
        }
    }

    /** May this villager be made a miner? Not an Emeraldger, not the Limbo Sage, not already a miner,
     *  and not still cooling down from a demotion. */
    public static boolean eligible(Villager v) {
        return !(v instanceof EmeraldgerEntity)
                && !isLimboSage(v)
                && !isMiner(v)
                && v.m_9236_().m_46467_() >= v.getPersistentData().m_128454_(NBT_COOLDOWN);
    }

    /** Is this villager's profession the Limbo Sage? */
    static boolean isLimboSage(Villager v) {
        return v.m_7141_().m_35571_() == ModVillagers.LIMBO_SAGE.get();
    }
}
