/*
 * On the server, when it lands, the charge adds to each living entity within RADIUS of its
 * position a horizontal shove away from that point and an upward lift. Both fall off linearly to
 * zero at the edge. It then sends one particle at the burst point and removes itself.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A wind charge: it bursts where it lands and blows every living thing near it away and upward, the
 * harder the closer; thrown at one's own feet it launches the thrower.
 */
public class WindChargeEntity extends ThrowableItemProjectile {
    private static final double RADIUS = 3.0;
    private static final double STRENGTH = 1.2;

    public WindChargeEntity(EntityType<? extends WindChargeEntity> type, Level level) {
        super(type, level);
    }

    public WindChargeEntity(Level level, LivingEntity shooter) {
        super(ModEntities.WIND_CHARGE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.WIND_CHARGE.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        Vec3 at = this.m_20182_();
        for (LivingEntity e : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(RADIUS), LivingEntity::m_6084_)) {
            Vec3 away = e.m_20182_().m_82546_(at);
            double d = away.m_82553_();
            if (d > RADIUS) continue;
            // k is the strength left at distance d: at d = 1.5, k = 1.2 × (1 − 0.5) = 0.6; at d =
            // 3 it is 0.
            double k = STRENGTH * (1.0 - d / RADIUS);
            // Dividing by d scales away to length k, so an entity 1.5 east gains (0.6, 0.6, 0);
            // the lift added below is k itself, not away's vertical part. Math.max keeps d off
            // zero: an entity exactly at the burst point, such as a thrower under its own charge,
            // gets no shove but the full lift of 1.2.
            Vec3 push = away.m_82490_(k / Math.max(d, 0.01));
            e.m_20256_(e.m_20184_().m_82520_(push.f_82479_, k, push.f_82481_));
            e.f_19864_ = true;
        }
        // One particle of this type at the burst point, with zero spread and zero speed.
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
