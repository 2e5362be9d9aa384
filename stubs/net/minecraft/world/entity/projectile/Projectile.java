// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double k = 0.0172275 * inaccuracy;
        // Vanilla jitters each axis with a triangular spread of ±k; this uniform ±k/2 spread is
        // narrower.
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(k * (f_19796_.m_188500_() - 0.5), k * (f_19796_.m_188500_() - 0.5), k * (f_19796_.m_188500_() - 0.5)).m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        shoot(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + zRot) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0 : s.f_82480_, s.f_82481_));
    }

    /**
     * Vanilla lets the owner be hit once the projectile has left it and requires a pickable
     * target; here the owner never is.
     */
    protected boolean canHit(Entity e) { return e != this && e != owner && e.m_6084_() && !e.m_5833_(); }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) onHitBlock(b);
    }
    protected void m_5790_(EntityHitResult hit) {}
    protected void onHitBlock(BlockHitResult hit) {}

    // One tick of flight: the first solid block or hittable entity on the way is hit, else it moves on and
    // `gravity` pulls it down.
    protected void fly(double gravity) {
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        int n = Math.max(1, (int) Math.ceil(m_20184_().m_82553_() * 4));
        for (int i = 1; i <= n; i++) {
            Vec3 p = from.m_82549_(m_20184_().m_82490_((double) i / n));
            BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_9236_().m_8055_(bp).m_280555_()) {
                m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
                m_6532_(new BlockHitResult(p, Direction.m_122372_((float) -m_20184_().f_82479_, (float) -m_20184_().f_82480_, (float) -m_20184_().f_82481_), bp, false));
                return;
            }
        }
        Entity best = null;
        double bestD = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().inflate(Math.abs(m_20184_().f_82479_) + 1, Math.abs(m_20184_().f_82480_) + 1, Math.abs(m_20184_().f_82481_) + 1), this::canHit)) {
            Optional<Vec3> c = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (c.isPresent() && c.get().m_82557_(from) < bestD) { best = e; bestD = c.get().m_82557_(from); }
        }
        if (best != null) {
            m_6532_(new EntityHitResult(best));
            if (m_213877_()) return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // The drag is always 0.99; vanilla arrows slow by 0.6 in water and rockets get no drag.
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0, -gravity, 0));
    }
}
