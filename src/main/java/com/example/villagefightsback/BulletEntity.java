package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A bullet: a small, fast slug without gravity. The first thing it hits takes its damage, dealt by
 * the one who fired it; it is gone on any hit, or after a second and a half of flight.
 */
public class BulletEntity extends ThrowableProjectile {
    private static final double SPEED = 3.0;
    private static final int MAX_AGE = 30;
    private static final double MUZZLE = 2.0;

    private float damage;

    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    private BulletEntity(LivingEntity shooter) {
        super(ModEntities.BULLET.get(), shooter, shooter.m_9236_());
        this.m_20242_(true);
    }

    /** Fires a bullet at the middle of the target. */
    public static void fire(LivingEntity shooter, LivingEntity target, float damage) {
        BulletEntity b = new BulletEntity(shooter);
        b.damage = damage;
        launchAt(b, shooter, target, SPEED);
        shooter.m_9236_().m_7967_(b);
    }

    /**
     * Sends a projectile at the middle of the target, at the given speed in blocks a tick, from the
     * shooter's muzzle: two blocks out from its eyes (past a wall defender's glass shell, which the
     * defender's line-of-fire check leaves out), or half-way to a closer target.
     */
    static void launchAt(Entity projectile, LivingEntity shooter, LivingEntity target, double speed) {
        Vec3 eye = shooter.m_146892_();
        Vec3 to = target.m_20191_().m_82399_().m_82546_(eye);
        Vec3 dir = to.m_82541_();
        Vec3 at = eye.m_82549_(dir.m_82490_(Math.min(MUZZLE, to.m_82553_() / 2.0)));
        projectile.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        projectile.m_20256_(dir.m_82490_(speed));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ > MAX_AGE) this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_ && this.m_19749_() instanceof LivingEntity shooter) {
            result.m_82443_().m_6469_(this.m_9236_().m_269111_().m_269333_(shooter), damage);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
