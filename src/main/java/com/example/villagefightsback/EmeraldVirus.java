package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The emerald virus: an infection effect that takes each host at most once,
 * with a raise-only tint progress kept in the host's persistent data.
 * Players, villagers, golems, vindictive guards, player companions, emerald
 * units and Guard Villagers guards are naturally immune.
 */
public final class EmeraldVirus {
    private EmeraldVirus() {}

    /** Default infection length in ticks (one minute). */
    public static final int DURATION_TICKS = 60 * 20;
    /** Infection length in ticks from a touch. */
    public static final int CONTACT_TICKS = 20 * 20;
    /** Persistent flag: this entity has been infected before. */
    private static final String NBT_EVER = "emerald_virus_ever";
    /** Raise-only tint progress, 0 to 1. */
    private static final String NBT_PROGRESS = "emerald_virus_tint";

    /** Entity type id of the Guard Villagers guard. */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /**
     * True if the virus can never take this entity.
     */
    public static boolean isNaturallyImmune(LivingEntity e) {
        return e instanceof Player || e instanceof Villager || e instanceof IronGolem
                || e instanceof SnowGolem
                || e instanceof VindictiveGuardEntity || EmeraldMobs.isPlayerCompanion(e)
                || Factions.isEmerald(e)
                || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /** This entity has been infected before; the virus takes each host only once. */
    public static boolean everInfected(LivingEntity e) {
        return e.getPersistentData().m_128471_(NBT_EVER);
    }

    /** Alive, not naturally immune and never infected before. */
    public static boolean canInfect(LivingEntity e) {
        return e.m_6084_() && !isNaturallyImmune(e) && !everInfected(e);
    }

    public static boolean isActive(LivingEntity e) {
        return e.m_21023_(ModEffects.EMERALD_VIRUS.get());
    }

    /** Tint progress, or 0 when this entity never carried the virus. */
    public static float progress(LivingEntity e) { return e.getPersistentData().m_128457_(NBT_PROGRESS); }

    /** Raise-only progress write, clamped to at most 1. */
    public static void setProgress(LivingEntity e, float p) { e.getPersistentData().m_128350_(NBT_PROGRESS, Math.max(progress(e), Math.min(1f, p))); }

    public static boolean infect(LivingEntity e) { return infect(e, 0); }

    /**
     * Infects for {@link #DURATION_TICKS} at the given {@code amplifier}.
     * @return true if the host is infected by this call; false iff {@link #canInfect} fails.
     */
    public static boolean infect(LivingEntity e, int amplifier) {
        return infect(e, amplifier, DURATION_TICKS);
    }

    /** Marks the host as infected, applies the virus effect and raises the tint to at least 0.05. */
    public static boolean infect(LivingEntity e, int amplifier, int durationTicks) {
        if (!canInfect(e)) return false;
        CompoundTag data = e.getPersistentData();
        // Mark first, so the host can never be infected again.
        data.m_128379_(NBT_EVER, true);
        e.m_7292_(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), durationTicks, amplifier, false, false, true));
        if (progress(e) < 0.05F) setProgress(e, 0.05F);
        return true;
    }

    /** Contact infection for {@link #CONTACT_TICKS}; server side only. */
    public static void touch(LivingEntity e) {
        if (e.m_9236_().m_5776_()) return;
        infect(e, 0, CONTACT_TICKS);
    }

    public static boolean isTinted(Entity e) {
        return e instanceof LivingEntity le && progress(le) > 0f;
    }

    /** Highest brain-node level among all known nodes, or 0 when there is
     * no node or no server. */
    public static int maxBrainNodeStage(MinecraftServer server) {
        if (server == null) return 0;
        BrainNodeData data = BrainNodeData.get(server);
        int max = 0;
        for (GlobalPos gp : data.blocks()) max = Math.max(max, data.econ(gp).getLevel());
        return max;
    }

    /** True once some brain node has reached level 4. */
    public static boolean isEvolved(MinecraftServer server) {
        return maxBrainNodeStage(server) >= 4;
    }

}
