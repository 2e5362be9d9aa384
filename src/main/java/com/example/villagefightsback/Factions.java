package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Who belongs to which side. The Village: villagers, golems, guards and the mod's own defenders.
 * Emerald: the emerald units and Emeraldgers. Infected: the fallen village's boss and its
 * vindictive guards. Limbo: the Limbo raiders. Village threats are the enemies of the village.
 */
public final class Factions {
    private Factions() {}

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");
    private static final String WITHER_STORM_MOD = "witherstormmod";
    private static final ResourceLocation WITHER_STORM = new ResourceLocation(WITHER_STORM_MOD, "wither_storm");

    private static ResourceLocation id(Entity e) {
        return ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
    }

    public static boolean isEmerald(Entity e) {
        return e instanceof EmeraldUnit || e instanceof EmeraldgerEntity;
    }

    /** Guard Villagers' guard, or an MCA villager with a guard profession. */
    public static boolean isGuard(Entity e) {
        return e != null && (GUARD_ID.equals(id(e)) || MCACompat.isMcaGuard(e));
    }

    public static boolean isInfected(Entity e) {
        return e instanceof BrainNodeWardenEntity || e instanceof VindictiveGuardEntity
                || e instanceof VindictiveGigachadEntity;
    }

    public static boolean isVillage(LivingEntity e) {
        if (e == null || isEmerald(e) || isInfected(e) || MCACompat.isHostileVillager(e)) return false;
        return e instanceof Villager || e instanceof IronGolem || isGuard(e) || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity || e instanceof VillageSpiritEntity;
    }

    /** The mod's Limbo raiders, by their registry names. */
    public static boolean isLimbo(LivingEntity e) {
        ResourceLocation id = id(e);
        return id != null && id.m_135827_().equals(TheVillageFightsBack.MODID) && id.m_135815_().startsWith("limbo_");
    }

    /** Whom the village fights: enemy players (not in creative or spectator) and hostile mobs. */
    public static boolean isVillageThreat(Entity e) {
        if (!(e instanceof LivingEntity le) || isEmerald(e) || isVillage(le)) return false;
        if (e instanceof Player p) {
            return !p.m_7500_() && !p.m_5833_() && p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        return e instanceof Enemy || isInfected(e) || MCACompat.isHostileVillager(e);
    }

    /** Statues on an Elegant Stand are never attacked. */
    public static boolean isSparedByVillage(LivingEntity e) {
        return e.getPersistentData().m_128471_("vgun_on_elegant_stand");
    }

    public static boolean isWitherStorm(LivingEntity e) {
        return WITHER_STORM.equals(id(e));
    }

    /** The storm's other entities (heads and segments) of the Wither Storm mod. */
    public static boolean isWitherStormPart(LivingEntity e) {
        ResourceLocation id = id(e);
        return id != null && id.m_135827_().equals(WITHER_STORM_MOD) && id.m_135815_().startsWith("wither_storm_");
    }

    /** The nearest living Wither Storm within {@code range} of {@code center}, or null. */
    public static LivingEntity findNearestWitherStorm(ServerLevel level, Vec3 center, double range) {
        LivingEntity best = null;
        double bestSqr = range * range;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(BlockPos.m_274446_(center)).m_82400_(range),
                x -> x.m_6084_() && isWitherStorm(x))) {
            double d = e.m_20238_(center);
            if (d <= bestSqr) {
                bestSqr = d;
                best = e;
            }
        }
        return best;
    }
}
