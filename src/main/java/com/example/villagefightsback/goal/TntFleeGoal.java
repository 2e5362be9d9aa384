/*
 * Makes a villager that is standing on a block CombatUtil flags prime TNT and then run from it,
 * and spreads the same flight to nearby villagers that are not fighting. Each villager's flight
 * state lives in its persistent data as an end time plus a danger point. A neighbor's own instance
 * of this goal therefore picks that state up on its next check, with no shared field. While
 * fleeing, a walk-target memory steers the villager toward a point away from the danger, and
 * m_8041_ clears it.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.CombatUtil;
import com.example.villagefightsback.Factions;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TntFleeGoal extends Goal {

    /** Game time at which the flight from primed TNT ends. */
    public static final String NBT_FLEE_UNTIL = "vgun_flee_until";
    public static final String NBT_FLEE_X = "vgun_flee_x";
    public static final String NBT_FLEE_Y = "vgun_flee_y";
    public static final String NBT_FLEE_Z = "vgun_flee_z";
    /** Game time before which this villager won't prime another TNT. */
    public static final String NBT_TNT_CD = "vgun_tnt_cd_until";

    private static final int FLEE_TICKS = 60; // 3s
    private static final int TNT_FUSE = 70; // 3.5s
    private static final int TNT_COOLDOWN = 100; // 5s
    private static final double ALERT_RADIUS = 5.0;
    private static final int SCAN_INTERVAL = 5; // ticks
    private static final float FLEE_SPEED = 0.8F;
    private static final int FLEE_PICK_RADIUS = 14;

    private final Villager villager;
    /**
     * Starts at the minimum so the first check always scans.
     */
    private long nextScan = Long.MIN_VALUE;
    private Vec3 fleeTarget;

    public TntFleeGoal(final Villager villager) {
        this.villager = villager;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private CompoundTag data() {
        return this.villager.getPersistentData();
    }

    private long fleeUntil() {
        return this.data().m_128454_(NBT_FLEE_UNTIL);
    }

    @Override
    public boolean m_8036_() {
        // An active flight returns true before the scan throttle, so villagers flagged by a
        // neighbor react at once. For example, at now 1000 with a flee-until of 1060 it passes;
        // otherwise the next scan waits until 1005.
        long now = this.villager.m_9236_().m_46467_();
        if (now < this.fleeUntil()) return true;

        if(now < this.nextScan) return false;
        this.nextScan = now + SCAN_INTERVAL;

        // Priming needs the cooldown stamp to have passed. A trigger at 1000 blocks another until
        // 1100, which is 40 ticks after the 1060 flight ends.
        if(now >= this.data().m_128454_(NBT_TNT_CD)
            && CombatUtil.isOnFawBlock(this.villager)) {
            triggerTnt(now);
            return true;
        }

        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.villager.m_9236_().m_46467_() < this.fleeUntil();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.fleeTarget = null;
    }

    @Override
    public void m_8041_() {
        this.fleeTarget = null;
        // Drops the walk target written by m_8037_ so the villager stops heading for the flee
        // point.
        this.villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);
    }

    @Override
    public void m_8037_() {
        // The danger point is rebuilt from stored coordinates, so a neighbor flees from the
        // triggering villager's position, not from its own.
        Vec3 danger = new Vec3(this.data().m_128459_(NBT_FLEE_X), this.data().m_128459_(NBT_FLEE_Y), this.data().m_128459_(NBT_FLEE_Z));

        // A new point is picked only when none exists or the villager is within the 4.0 threshold
        // of it. A null result keeps the old target.
        if (this.fleeTarget == null || this.villager.m_20238_(this.fleeTarget) < 4.0) {
            Vec3 away = DefaultRandomPos.m_148407_(this.villager, FLEE_PICK_RADIUS, 7, danger);
            if (away != null) {
                this.fleeTarget = away;
            }
        }

        if(this.fleeTarget != null) {
            this.villager.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(this.fleeTarget, FLEE_SPEED, 0));
        }
    }

    private void triggerTnt(long now) {
        CombatUtil.primeTnt(this.villager, TNT_FUSE);

        Vec3 danger = this.villager.m_20182_();
        long until = now + FLEE_TICKS;

        setFlee(this.villager, until, danger);
        this.data().m_128356_(NBT_TNT_CD, now + TNT_COOLDOWN);

        // The alert box is built from the villager's bounding box and ALERT_RADIUS, and the
        // villager itself is skipped in the loop.
        AABB box = this.villager.m_20191_().m_82400_(ALERT_RADIUS);
        for (Villager other : this.villager.m_9236_().m_45976_(Villager.class, box)) {
            if(other != this.villager && !isFighting(other)) setFlee(other, until, danger);
        }
    }

    private static void setFlee(final Villager v, long until, Vec3 danger) {
        CompoundTag d = v.getPersistentData();
        d.m_128356_(NBT_FLEE_UNTIL, until);
        d.m_128347_(NBT_FLEE_X, danger.f_82479_);
        d.m_128347_(NBT_FLEE_Y, danger.f_82480_);
        d.m_128347_(NBT_FLEE_Z, danger.f_82481_);
    }

    /**
     * Counts as fighting only when the target is non-null, passes m_6084_, is not spared by the
     * village and is a village threat. Such villagers are not pulled into flight.
     */
    private static boolean isFighting(final Villager v) {
        LivingEntity tgt = v.m_5448_();
        return tgt != null
            && tgt.m_6084_()
            && !Factions.isSparedByVillage(tgt)
            && Factions.isVillageThreat(tgt);
    }
}
