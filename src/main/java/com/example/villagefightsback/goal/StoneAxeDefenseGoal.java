/*
 * Melee defence for one villager: on every fifth tick it picks the village's aggro player if that
 * player is alive, visible and within 16 blocks, else the nearest visible threat inside the home
 * wall. While the target stays reachable, each tick it clears four brain memories, marks and faces
 * the target, follows it through NavThrottle and strikes for 5 damage once the target is within 2
 * blocks. After each strike it waits 20 ticks before the next. Stopping clears the target and the
 * path.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.NavThrottle;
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

/**
 * The villager's melee behaviour: chase a visible target and strike it with the
 * held weapon on contact.
 *
 * <p>The goal navigates toward the target itself and clears the brain's walk, look
 * and path memories every tick so the villager's own brain does not steer it away.</p>
 */
public class StoneAxeDefenseGoal extends Goal {

    private static final double SEE_RANGE = 16.0;
    /** Squared. */
    private static final double REACH_SQR = 4.0;
    private static final float AXE_DAMAGE = 5.0F;
    /**
     * Ticks between strikes, one swing per second at 20 ticks a second.
     */
    private static final int ATTACK_COOLDOWN = 20;
    /**
     * Target searches run only on ticks where the entity tick count divides by this.
     */
    private static final int RETARGET_INTERVAL = 5;

    private final Villager villager;
    private LivingEntity target;
    /**
     * Starts at zero, so the first contact strikes at once.
     */
    private int attackCooldown;

    public StoneAxeDefenseGoal(final Villager villager) {
        this.villager = villager;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /** The aggro player if visible and in range, otherwise the nearest threat. */
    private LivingEntity acquireTarget() {
        Player aggro = VillageEvents.getAggroPlayer(this.villager);
        // The aggro player wins even when a threat stands nearer.
        return this.inRange(aggro) ? aggro : this.findTarget();
    }

    private boolean inRange(final LivingEntity entity) {
        // Distances are compared squared, so the limit of 256 means 16 blocks.
        return entity != null
            && entity.m_6084_()
            && this.villager.m_20280_(entity) <= SEE_RANGE * SEE_RANGE
            && this.villager.m_21574_().m_148306_(entity);
    }

    /** Fallback: the nearest visible village threat that is neither spared, a creeper nor beyond the home wall. */
    private LivingEntity findTarget() {
        AABB box = this.villager.m_20191_().m_82400_(SEE_RANGE);
        List<LivingEntity> entities = this.villager.m_9236_().m_6443_(
            LivingEntity.class,
            box,
            e -> Factions.isVillageThreat(e)
                && !Factions.isSparedByVillage(e)
                && !(e instanceof Creeper)
                && e.m_6084_()
                && e != this.villager
                && !VillageEvents.beyondHomeWall(this.villager, e)
                && this.villager.m_20280_(e) <= SEE_RANGE * SEE_RANGE
                && this.villager.m_21574_().m_148306_(e)
        );
        // Linear scan keeps a strictly smaller distance, so on a tie the earlier entity in the
        // list stays.
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : entities) {
            double d = this.villager.m_20280_(e);
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        return nearest;
    }

    @Override
    public boolean m_8036_() {
        if(this.villager.f_19797_ % RETARGET_INTERVAL != 0) return false;
        this.target = this.acquireTarget();
        // The aggro player can pass the range check while beyond the wall, so the search repeats
        // without it.
        if (VillageEvents.beyondHomeWall(this.villager, this.target)) this.target = this.findTarget();
        return this.target != null;
    }

    @Override
    public boolean m_8045_() {
        // Each tick the target must still pass the range and sight check, be allowed by
        // VillageEvents and stay inside the wall.
        return this.inRange(this.target) && VillageEvents.mayStillAttack(this.target) && !VillageEvents.beyondHomeWall(this.villager, this.target);
    }

    @Override
    public boolean m_183429_() {
        // Ticking every game tick keeps the cooldown counting real ticks.
        return true;
    }

    @Override
    public void m_8056_() {
        VillageEvents.restoreDefenderWeapon(this.villager);
    }

    @Override
    public void m_8041_() {
        this.villager.m_6710_(null);
        this.target = null;
        this.villager.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.target;
        if (target == null) return;

        // Cleared again each tick because the brain may write them back between ticks.
        Brain<?> brain = this.villager.m_6274_();
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26382_);
        brain.m_21936_(MemoryModuleType.f_26323_);

        this.villager.m_6710_(target);
        this.villager.m_21563_().m_24960_(target, 30F, 30F);

        NavThrottle.follow(this.villager, target, 1.1);

        // Decrement runs before the check: a strike sets 20, and twenty ticks later it reaches 0
        // and the next strike lands.
        if(this.attackCooldown > 0) this.attackCooldown--;

        // REACH_SQR 4.0 is a distance of 2 blocks.
        if(this.villager.m_20280_(target) <= REACH_SQR && this.attackCooldown <= 0) {
            this.villager.m_6674_(InteractionHand.MAIN_HAND);
            target.m_6469_(this.villager.m_9236_().m_269111_().m_269333_(this.villager), AXE_DAMAGE);
            this.attackCooldown = ATTACK_COOLDOWN;
        }
    }
}
