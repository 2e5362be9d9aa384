package com.example.villagefightsback;

import com.example.villagefightsback.goal.AquaticScoutRoamGoal;
import com.example.villagefightsback.goal.EmeraldDigGoal;
import com.example.villagefightsback.goal.EmeraldMorphGoal;
import com.example.villagefightsback.goal.RallyToMarkedGoal;
import com.example.villagefightsback.goal.ScoutRoamGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

/**
 * Shared targeting rules and AI goals for emerald units. Configurable (see {@link Config}).
 */
public final class EmeraldMobs {
    private EmeraldMobs() {}

    /** A living, non-emerald, non-village, non-infected target emerald mobs may engage. */
    public static boolean isHostileTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof ArmorStand) return false; // display/marker stands are never prey
        if (Factions.isEmerald(target)) return false;
        if (Factions.isVillage(target)) return false;
        // An infected host is an ally of the swarm, never its prey.
        if (Factions.isInfected(target)) return false;
        if (target instanceof Player p) {
            if (p.m_5833_()) return false;
            // The current difficulty can make every player an enemy, creative or not.
            if (Difficulty.current().forcesEnemy()) return true;
            // Otherwise the player is attacked only with the player-hostility config on,
            // outside creative, and while carrying the Enemy of the Village effect.
            return Config.emeraldMobsHostileToPlayer()
                    && !p.m_7500_()
                    && p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        if (isPlayerCompanion(target)) return false;
        return true;
    }

    /** Horses, wolves and cats, which emerald mobs leave alone. */
    public static boolean isPlayerCompanion(LivingEntity entity) {
        return entity instanceof AbstractHorse
                || entity instanceof Wolf
                || entity instanceof Cat;
    }

    /**
     * Shared emerald pack AI. Target goals are replaced by hostility toward
     * non-emerald targets and rallying to marked ones; passive units also stop
     * panicking, fight back in melee, gain a morph goal and hit for half their
     * max health.
     */
    public static void addEmeraldGoals(Mob mob, boolean passive) {
        mob.f_21346_.m_262460_(goal -> true);
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                mob, LivingEntity.class, 10, false, false, EmeraldMobs::isHostileTarget));
        // Rally to entities carrying a scent mark.
        mob.f_21346_.m_25352_(3, new RallyToMarkedGoal(mob));
        if (mob instanceof PathfinderMob pm) {
            pm.f_21346_.m_25352_(1, new HurtByTargetGoal(pm));
            pm.f_21345_.m_25352_(5, new EmeraldDigGoal(pm));
            if (passive) {
                pm.f_21345_.m_262460_(goal -> goal instanceof PanicGoal);
                pm.f_21345_.m_25352_(1, new MeleeAttackGoal(pm, 1.25, true));
                if (pm instanceof EmeraldSalmon) {
                    pm.f_21345_.m_25352_(4, new EmeraldMorphGoal(pm, ModEntities.EMERALD_CHICKEN, false, 100));
                } else {
                    pm.f_21345_.m_25352_(4, new EmeraldMorphGoal(pm, ModEntities.EMERALD_SALMON, true, 200));
                }

            }
        }

        if (passive) {
            AttributeInstance atk = mob.m_21051_(Attributes.f_22281_);
            if (atk != null) atk.m_22100_(passiveAttackDamage(mob.m_21233_()));
        }
    }

    public static double passiveAttackDamage(double maxHealth) {
        return Math.max(1.0D, maxHealth * 0.5D);
    }

    /**
     * Gives a land emerald unit a roaming scout goal so it wanders beyond its
     * spawning area.
     */
    public static void addExplorer(PathfinderMob mob) {
        mob.f_21345_.m_25352_(6, new ScoutRoamGoal(mob, 1.2));
    }

    /**
     * Water counterpart of {@link #addExplorer}: a roaming scout goal for
     * aquatic emerald units.
     */
    public static void addAquaticExplorer(PathfinderMob mob) {
        mob.f_21345_.m_25352_(3, new AquaticScoutRoamGoal(mob, 1.2, 8));
    }
}
