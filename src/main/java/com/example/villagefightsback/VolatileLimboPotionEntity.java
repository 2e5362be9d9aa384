/*
 * On the server, when the thrown potion hits something it takes each living entity within RADIUS
 * of itself that passes the m_6084_ filter, hands each to LimboDimension.sendToLimbo, and then
 * removes itself; the item it shows comes from ModItems.VOLATILE_LIMBO_POTION.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

/** A thrown Volatile Limbo Potion: where it shatters, every living thing near it is sent to Limbo. */
public class VolatileLimboPotionEntity extends ThrowableItemProjectile {
    /** The reach of a splash potion. */
    private static final double RADIUS = 4.0;

    public VolatileLimboPotionEntity(EntityType<? extends VolatileLimboPotionEntity> type, Level level) {
        super(type, level);
    }

    public VolatileLimboPotionEntity(Level level, LivingEntity thrower) {
        super(ModEntities.VOLATILE_LIMBO_POTION.get(), thrower, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.VOLATILE_LIMBO_POTION.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Only a ServerLevel goes further, so on any other level only the inherited hit handling
        // runs.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // The box grown by RADIUS is a cube, so the squared-distance filter trims its corners: an
        // entity 3 blocks east and 3 up is in the box, but 9 + 9 = 18 is over 16, so it stays put.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(RADIUS),
                x -> x.m_6084_() && x.m_20280_(this) <= RADIUS * RADIUS)) {
            LimboDimension.sendToLimbo(e);
        }
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
