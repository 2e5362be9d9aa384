package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A stationary gun mounted on the wall. It shoots the player the village is
 * angry at, or else the nearest village threat it has a clear line of fire to.
 *
 * Two setups, chosen live: rockets (with bullets for close targets) when spawned
 * as the stage-4 type or when the nearest brain node's econ level is four or
 * more, bullets only otherwise.
 */
public class WallDefenderEntity extends Mob {

    /** Targeting range. */
    private static final double RANGE = 24.0;
    /** Ticks between bullet shots. */
    private static final int FIRE_INTERVAL = 20;
    private static final int RETARGET_INTERVAL = 10;
    private static final float REVOLVER_DAMAGE = 10.0f;
    private static final int ROCKET_INTERVAL = 40;
    /** Targets closer than this get bullets instead of rockets. */
    private static final double MIN_ROCKET_RANGE = 8.0;
    private static final EntityDataAccessor<Boolean> DATA_STAGE4 = SynchedEntityData.m_135353_(
            WallDefenderEntity.class, EntityDataSerializers.f_135035_);

    /**
     * True when spawned as the stage-4 entity type. Otherwise the stage-4
     * state follows the live econ level and is SYNCED in DATA_STAGE4 so the
     * client renderer can read it.
     */
    private final boolean forcedStage4;
    /** When set, the rocket setup is never used. */
    private boolean gunOnly;

    private int fireCooldown;
    private int retargetCooldown;
    private boolean rocketMode;
    private LivingEntity cachedTarget;

    public WallDefenderEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21530_();
        this.forcedStage4 = type == ModEntities.WALL_DEFENDER_STAGE4.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STAGE4, false);
    }

    /** What the renderer shows, on either side (see the field's note). */
    public boolean isStage4Visual() {
        return forcedStage4 || this.f_19804_.m_135370_(DATA_STAGE4);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, RANGE)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {}

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;
        if (fireCooldown > 0) fireCooldown--;
        if (retargetCooldown > 0) retargetCooldown--;

        if (retargetCooldown <= 0 || !isValidTarget(cachedTarget)) {
            cachedTarget = acquireTarget();
            // Recomputed on every retarget so econ level and gunOnly changes
            // take effect.
            rocketMode = isStage4();
            this.f_19804_.m_135381_(DATA_STAGE4, rocketMode); // the body to render
            retargetCooldown = RETARGET_INTERVAL;
        }
        this.m_6710_(cachedTarget);

        if (cachedTarget == null) return;
        CombatUtil.aimAt(this, cachedTarget);
        if (fireCooldown > 0) return;
        if (rocketMode) {
            // Too close for a rocket: fire a bullet instead.
            if (this.m_20280_(cachedTarget) >= MIN_ROCKET_RANGE * MIN_ROCKET_RANGE) {
                RocketEntity.fire(this, cachedTarget);
            } else {
                BulletEntity.fire(this, cachedTarget, REVOLVER_DAMAGE);
            }
            fireCooldown = ROCKET_INTERVAL;
        } else {
            BulletEntity.fire(this, cachedTarget, REVOLVER_DAMAGE);
            fireCooldown = FIRE_INTERVAL;
        }
    }

    /** Force the bullet-only setup: rockets are never used. */
    public void setGunOnly(boolean gunOnly) {
        this.gunOnly = gunOnly;
    }

    private boolean isStage4() {
        if (gunOnly) return false;
        // A body spawned as the stage-4 type always uses rockets.
        if (forcedStage4) return true;
        if (this.m_9236_() instanceof ServerLevel sl) {
            BrainNodeData data = BrainNodeData.get(sl.m_7654_());
            // Use the econ level of the nearest brain node in this dimension.
            GlobalPos nearest = null;
            double best = Double.MAX_VALUE;
            for (GlobalPos gp : data.blocks()) {
                if (!gp.m_122640_().equals(sl.m_46472_())) continue;
                double d = gp.m_122646_().m_123331_(this.m_20183_());
                if (d < best) { best = d; nearest = gp; }
            }
            return nearest != null && data.econ(nearest).getLevel() >= 4;
        }
        return false;
    }

    private boolean isValidTarget(LivingEntity t) {
        return t != null && t.m_6084_()
                && VillageEvents.mayStillAttack(t)
                && this.m_20280_(t) <= RANGE * RANGE;
    }

    private LivingEntity acquireTarget() {
        Vec3 eye = this.m_146892_();

        // The player the village is angry at comes first.
        Player aggro = VillageEvents.getAggroPlayer(this);
        if (aggro != null && aggro.m_6084_() && this.m_20280_(aggro) <= RANGE * RANGE
                && canShootThroughShell(eye, aggro)) {
            return aggro;
        }

        AABB box = this.m_20191_().m_82400_(RANGE);
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, box,
                x -> Factions.isVillageThreat(x)
                        && !Factions.isSparedByVillage(x)
                        && x.m_6084_() && x != this)) {
            double d = this.m_20280_(e);
            // Nearest threat in range with a clear line of fire.
            if (d > RANGE * RANGE || d >= bestD || !canShootThroughShell(eye, e)) continue;
            best = e;
            bestD = d;
        }
        return best;
    }

    /**
     * Line-of-fire check to the target's eyes that starts two blocks out from
     * the gun, so the blocks right around the gun do not count. Targets closer
     * than two blocks always pass.
     */
    private boolean canShootThroughShell(Vec3 from, LivingEntity t) {
        Vec3 te = t.m_146892_();
        Vec3 dir = te.m_82546_(from);
        double len = dir.m_82553_();
        if (len < 2.0) return true;
        Vec3 start = from.m_82549_(dir.m_82490_(2.0 / len));
        return this.m_9236_().m_45547_(new ClipContext(start, te,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("GunOnly", gunOnly);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        gunOnly = tag.m_128471_("GunOnly");
    }

    // Stationary and persistent: no movement, pushing, knockback or despawning.
    @Override public void m_7023_(Vec3 wanted) { }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_6138_() { }
    @Override public void m_147240_(double strength, double x, double z) { }
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    @Override public boolean m_21532_() { return true; }
}
