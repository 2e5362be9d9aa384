package com.example.villagefightsback;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public final class CombatUtil {
    public static final String FAW_NAMESPACE = "fromanotherworld";

    private CombatUtil() {}

    /** Fixed uuid so the follow-range boost is only ever applied once. */
    private static final UUID FOLLOW_RANGE_BOOST_UUID =
            UUID.fromString("c0ffee00-0000-4000-8000-000000000001");

    /** Snap a mob's look direction at a target. */
    public static void aimAt(Mob shooter, LivingEntity target) {
        shooter.m_7618_(EntityAnchorArgument.Anchor.EYES,
                target.m_20191_().m_82399_()); // aim at hitbox centre
        shooter.m_5616_(shooter.m_146908_()); // align head yaw with body
    }

    /** Wind charges are always available. */
    public static boolean windChargeAvailable() {
        return true;
    }

    /** Launch a wind charge from the mob straight down. Server side only. */
    public static boolean throwWindChargeDown(Mob shooter) {
        if (shooter.m_9236_().m_5776_()) return false;
        WindChargeEntity proj = new WindChargeEntity(shooter.m_9236_(), shooter);
        proj.m_7678_(shooter.m_20185_(), shooter.m_20186_() + 0.5, shooter.m_20189_(),
                shooter.m_146908_(), 90.0F);
        proj.m_37251_(shooter, 90.0F, shooter.m_146908_(), 0.0F, 1.5F, 0.0F);
        shooter.m_9236_().m_7967_(proj);
        return true;
    }

    /**
     * Push a mob's follow range up to at least {@code target}, as a transient
     * modifier. Idempotent — safe to call every tick.
     */
    public static void extendFollowRange(PathfinderMob mob, double target) {
        AttributeInstance inst = mob.m_21051_(Attributes.f_22277_);
        if (inst == null) return;
        double delta = target - inst.m_22135_();
        if (delta <= 0) return;
        AttributeModifier mod = new AttributeModifier(FOLLOW_RANGE_BOOST_UUID,
                "vgun follow range", delta, AttributeModifier.Operation.ADDITION);
        if (!inst.m_22109_(mod)) inst.m_22125_(mod); // add only if not already present
    }

    /**
     * The nearest living, sensed hostile within {@code range}, or null. An
     * infected mob hunts uninfected Enemies; any other mob hunts village
     * threats that the village doesn't spare.
     */
    public static LivingEntity findNearestHostile(Mob mob, double range) {
        double rangeSqr = range * range;
        AABB box = mob.m_20191_().m_82400_(range);
        boolean mobInfected = Factions.isInfected(mob);
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(LivingEntity.class, box, e ->
                (mobInfected
                        ? e instanceof Enemy && !Factions.isInfected(e)
                        : Factions.isVillageThreat(e))
                && (mobInfected || !Factions.isSparedByVillage(e))
                && e.m_6084_() && e != mob
                && mob.m_20280_(e) <= rangeSqr
                && mob.m_21574_().m_148306_(e));
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            double d = mob.m_20280_(e);
            if (d < best) { best = d; nearest = e; }
        }
        return nearest;
    }

    /** How many hostiles are within {@code range}, by the same rules as findNearestHostile minus sensing. */
    public static int countHostilesWithin(Mob mob, double range) {
        double rangeSqr = range * range;
        AABB box = mob.m_20191_().m_82400_(range);
        boolean mobInfected = Factions.isInfected(mob);
        return mob.m_9236_().m_6443_(LivingEntity.class, box, e ->
                (mobInfected
                        ? e instanceof Enemy && !Factions.isInfected(e)
                        : Factions.isVillageThreat(e))
                && (mobInfected || !Factions.isSparedByVillage(e))
                && e.m_6084_() && e != mob
                && mob.m_20280_(e) <= rangeSqr).size();
    }

    /** True if the entity's feet or body block is from the FAW mod. */
    public static boolean isOnFawBlock(Entity e) {
        Level level = e.m_9236_();
        return isFawBlock(e.m_20075_())
                || isFawBlock(level.m_8055_(e.m_20183_()));
    }

    private static boolean isFawBlock(BlockState state) {
        if (state == null || state.m_60795_()) return false;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id != null && FAW_NAMESPACE.equals(id.m_135827_());
    }

    /**
     * Prime a vanilla TNT entity at the igniter's position that goes off after
     * {@code fuse} ticks.
     */
    public static void primeTnt(LivingEntity igniter, int fuse) {
        Level level = igniter.m_9236_();
        if (level.m_5776_()) return;
        PrimedTnt tnt = new PrimedTnt(level, igniter.m_20185_(), igniter.m_20186_(), igniter.m_20189_(), igniter);
        tnt.m_32085_(fuse);
        level.m_7967_(tnt);
        level.m_6263_(null, tnt.m_20185_(), tnt.m_20186_(), tnt.m_20189_(),
                SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
