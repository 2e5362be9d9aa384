package com.example.villagefightsback;

import com.example.villagefightsback.compat.VillagerRoleTags;

import net.minecraft.world.entity.Entity;

/**
 * Persisted upgrade flags. Upgrades are irreversible and idempotent:
 * every flag is checked+set so a mob never re-runs an upgrade step.
 *
 * <p>All flags live in the Forge entity {@linkplain Entity#getPersistentData()
 * persistent NBT}, which is saved with the entity and therefore survives chunk
 * unload/reload and server restart.
 */
public final class UpgradeState {
    private static final String NBT_UPGRADED   = "vgun_upgraded";
    private static final String NBT_STAGE2     = "vgun_stage2";
    private static final String NBT_STAGE4     = "vgun_stage4";

    private UpgradeState() {}

    public static boolean isUpgraded(Entity e) {
        return e.getPersistentData().m_128471_(NBT_UPGRADED);
    }

    /** Mark an entity as upgraded (idempotent; safe to call repeatedly). */
    public static void setUpgraded(Entity e) {
        e.getPersistentData().m_128379_(NBT_UPGRADED, true);
        e.getPersistentData().m_128379_(NBT_STAGE2, true);
        VillagerRoleTags.mirror(e);
    }

    public static boolean isStage2(Entity e) {
        return e.getPersistentData().m_128471_(NBT_STAGE2);
    }

    /** Mark an entity as having received the economy level 2 upgrade. */
    public static void setStage2(Entity e) {
        e.getPersistentData().m_128379_(NBT_STAGE2, true);
        VillagerRoleTags.mirror(e);
    }

    public static boolean isStage4(Entity e) {
        return e.getPersistentData().m_128471_(NBT_STAGE4);
    }

    public static void setStage4(Entity e) {
        e.getPersistentData().m_128379_(NBT_STAGE4, true);
        setUpgraded(e);
    }
}
