/*
 * Lets builder villagers fight nearby threats at close range. The start check scans for the
 * nearest enemy every SCAN_INTERVAL ticks and stores it in target, which the other methods read.
 * The chase lasts while the villager is still a builder and the target is alive and within
 * LEAVE_RADIUS. On each tick the goal clears brain memories, looks at and follows the target, and
 * strikes when it is in reach and the cooldown is over. Stopping drops the target and halts
 * navigation.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Factions;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

public class BuilderDefenseGoal extends Goal {

    /**
     * Engaging at 3 but leaving only beyond 4 means an enemy at 3.5 blocks cannot start a fight
     * but does not end one either.
     */
    private static final double ENGAGE_RADIUS = 3.0;
    // engagement buffer: a target must get farther than this to end the chase
    private static final double LEAVE_RADIUS = 4.0;
    /**
     * This is compared with a squared distance, so the reach is 2 blocks.
     */
    private static final double REACH_SQR = 4.0;
    private static final float DAMAGE = 8.0f;
    /**
     * With one decrement per tick, a hit resets the counter to 16, so the next hit lands no sooner
     * than 16 ticks later.
     */
    private static final int ATTACK_COOLDOWN = 16;
    // engagement scans only run every few ticks
    private static final int SCAN_INTERVAL = 4;

    private final Villager villager;
    private LivingEntity target;
    private int attackCooldown;

    public BuilderDefenseGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!BuilderRole.isBuilder(villager)) return false;
        // Scans run only on ticks divisible by 4, so tick 8 scans and ticks 9 to 11 do not.
        if (villager.f_19797_ % SCAN_INTERVAL != 0) return false;
        target = nearestEnemy(ENGAGE_RADIUS);
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // The builder role is checked again, so losing it mid-fight ends the chase.
        return BuilderRole.isBuilder(villager) && target != null && target.m_6084_()
                && villager.m_20280_(target) <= LEAVE_RADIUS * LEAVE_RADIUS;
    }

    @Override
    public boolean m_183429_() {
        return true;  // tick every game tick so the chase and attack cooldown stay exact
    }

    @Override
    public void m_8056_() {
        // re-equip the defender weapon before fighting
        com.example.villagefightsback.VillageEvents.restoreDefenderWeapon(villager);
        villager.m_6710_(target);
    }

    @Override
    public void m_8041_() {
        villager.m_6710_(null);
        target = null;
        villager.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = target;
        if (t == null) return;
        Brain<?> brain = villager.m_6274_();
        // These memories are cleared on every tick rather than once, so anything the brain writes
        // between ticks is dropped again.
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26323_);
        villager.m_6710_(t);
        villager.m_21563_().m_24960_(t, 30.0f, 30.0f);
        // throttled follow so the path to the target isn't recomputed every tick
        com.example.villagefightsback.NavThrottle.follow(villager, t, 1.2);
        // The counter is decremented before the reach check, so a hit can land on the same tick it
        // reaches zero.
        if (attackCooldown > 0) attackCooldown--;
        if (villager.m_20280_(t) <= REACH_SQR && attackCooldown <= 0) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            t.m_6469_(villager.m_9236_().m_269111_().m_269333_(villager), DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }

    private LivingEntity nearestEnemy(double radius) {
        AABB box = villager.m_20191_().m_82400_(radius);
        LivingEntity best = null;
        // Starting at the radius squared rejects entities in the corners of the box beyond the
        // radius; the <= test still accepts an entity exactly at the radius.
        double bestDist = radius * radius;
        for (LivingEntity e : villager.m_9236_().m_6443_(LivingEntity.class, box,
                x -> Factions.isVillageThreat(x) && !Factions.isSparedByVillage(x) && !(x instanceof Creeper) && x.m_6084_() && x != villager)) {
            double d = villager.m_20280_(e);
            if (d <= bestDist) { bestDist = d; best = e; }
        }
        return best;
    }
}
