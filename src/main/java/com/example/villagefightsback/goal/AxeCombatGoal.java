/*
 * Gives a villager a melee fight: every fifth tick it picks a target, preferring a player the
 * village is aggro at and otherwise the nearest visible threat, then chases it and strikes once
 * the hitboxes come within reach. The start check, the continue check and the tick share the
 * target field, and stopping clears it together with the villager's own target and navigation.
 * Hits deal a flat amount and are spaced by a cooldown counter.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AxeCombatGoal extends Goal {

    private static final double SEE_RANGE = 24;
    private static final double REACH = 1.2;
    private static final float AXE_DAMAGE = 10.0f;
    private static final int ATTACK_COOLDOWN = 20;
    private static final int RETARGET_INTERVAL = 5;

    private final Villager villager;
    private LivingEntity target;
    private int attackCooldown;

    public AxeCombatGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private LivingEntity acquireTarget() {
        // A player the village is aggro at comes first; otherwise the nearest
        // visible village threat.
        Player aggro = VillageEvents.getAggroPlayer(villager);
        // The aggro player is taken only if alive, within 24 blocks and in sight; otherwise the
        // search falls through to the nearest threat.
        if (aggro != null && inRange(aggro)) return aggro;
        return findHostile();
    }

    private boolean inRange(LivingEntity t) {
        // Distances are compared squared, so the 24-block range becomes a limit of 576 and no
        // square root is needed.
        return t != null && t.m_6084_()
                && villager.m_20280_(t) <= SEE_RANGE * SEE_RANGE
                && villager.m_21574_().m_148306_(t);
    }

    private LivingEntity findHostile() {
        AABB box = villager.m_20191_().m_82400_(SEE_RANGE);
        // Creepers are excluded: villagers don't swing at them.
        List<LivingEntity> candidates = villager.m_9236_().m_6443_(LivingEntity.class, box, e ->
                Factions.isVillageThreat(e) && !Factions.isSparedByVillage(e)
                        && !(e instanceof Creeper)
                        && e.m_6084_() && e != villager && !VillageEvents.beyondHomeWall(villager, e)
                        && villager.m_20280_(e) <= SEE_RANGE * SEE_RANGE
                        && villager.m_21574_().m_148306_(e));
        // Only a strictly nearer candidate replaces the best, so on a tie the earlier one in the
        // list wins, and an empty list returns null.
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            double d = villager.m_20280_(e);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return best;
    }

    @Override
    public boolean m_8036_() {
        // Only ticks whose count is a multiple of 5 try to start, so a new threat can wait up to 4
        // ticks.
        if (villager.f_19797_ % RETARGET_INTERVAL != 0) return false;
        long t = com.example.villagefightsback.ModProfiler.now();
        try {
            target = acquireTarget();
            // wall respect: no tracking attackers outside your own base
            if (com.example.villagefightsback.VillageEvents.beyondHomeWall(villager, target)) target = findHostile();
            return target != null;
        } finally { com.example.villagefightsback.ModProfiler.add("ai.axe", t); }
    }

    @Override
    public boolean m_8045_() {
        return inRange(target) && com.example.villagefightsback.VillageEvents.mayStillAttack(target)
                && !com.example.villagefightsback.VillageEvents.beyondHomeWall(villager, target);
    }

    @Override
    public boolean m_183429_() {
        // tick every game tick so the chase and attack cooldown stay exact
        return true;
    }

    @Override
    public void m_8056_() {
        // re-equip the defender weapon before fighting
        VillageEvents.restoreDefenderWeapon(villager);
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
        // Four brain memories are erased every tick, so anything the brain writes back between
        // ticks is cleared again before the chase runs.
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26382_);
        brain.m_21936_(MemoryModuleType.f_26323_);
        villager.m_6710_(t);
        villager.m_21563_().m_24960_(t, 30.0f, 30.0f);
        // throttled follow so the path to the moving target isn't recomputed every tick
        com.example.villagefightsback.NavThrottle.follow(villager, t, 1.15);
        // Decrementing before the check spaces hits 20 ticks apart: the counter is set to 20 on a
        // hit and reaches 0 on the twentieth tick after.
        if (attackCooldown > 0) attackCooldown--;
        if (inMeleeReach(t) && attackCooldown <= 0) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            // The damage is a flat 10 from a mob-attack source, whatever the villager holds.
            t.m_6469_(villager.m_9236_().m_269111_().m_269333_(villager), AXE_DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }

    /** Axe swing check by the gap between hitboxes instead of center distance. */
    private boolean inMeleeReach(LivingEntity t) {
        net.minecraft.world.phys.AABB me = villager.m_20191_(), other = t.m_20191_();
        // Each axis gap is zero when the boxes overlap on it. For example, boxes spanning x 0 to
        // 0.6 and 1.5 to 2.1 give dx 0.9, and with y and z overlapping, 0.81 is at most 1.44, so
        // the target is within reach.
        double dx = Math.max(0, Math.max(me.f_82288_ - other.f_82291_, other.f_82288_ - me.f_82291_));
        double dy = Math.max(0, Math.max(me.f_82289_ - other.f_82292_, other.f_82289_ - me.f_82292_));
        double dz = Math.max(0, Math.max(me.f_82290_ - other.f_82293_, other.f_82290_ - me.f_82293_));
        return dx * dx + dy * dy + dz * dz <= REACH * REACH;
    }
}
