package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A brain node's warden gone over to a fallen village: the warden's body, fire-proof and never
 * despawning, that goes for the village's own and for players. The base of the Vindictive Village
 * Spirit ({@link UnleashedBrainNodeEntity}); its targeting is shared by the fallen village's units.
 */
public class BrainNodeWardenEntity extends Warden {

    public BrainNodeWardenEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        addVindictiveTargets(this);
    }

    /** The fallen village's prey: the village it failed, and players outside creative and spectator. */
    public static boolean isVindictiveTarget(LivingEntity e) {
        if (!e.m_6084_()) return false;
        if (e instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        return Factions.isVillage(e);
    }

    /** Replaces the mob's target goals: whatever hurts it first, then the nearest vindictive target. */
    public static void addVindictiveTargets(PathfinderMob mob) {
        mob.f_21346_.m_262460_(goal -> true);
        mob.f_21346_.m_25352_(1, new HurtByTargetGoal(mob));
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                mob, LivingEntity.class, 10, true, false, BrainNodeWardenEntity::isVindictiveTarget));
    }
}
