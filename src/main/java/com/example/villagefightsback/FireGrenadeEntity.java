/*
 * Flies like any thrown item; on its first hit, on the server, it sets off a fiery explosion of
 * radius 4 that breaks blocks as TNT does, scorches a radius-4 area through ModExplosions.scorch,
 * and removes itself.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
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

/**
 * A thrown fire grenade. Where it lands it goes off as a burning explosion, and fire catches on
 * every sturdy surface around: the same blast a fallen guard leaves behind.
 */
public class FireGrenadeEntity extends ThrowableItemProjectile {
    private static final float BLAST_RADIUS = 4.0F;
    private static final int FIRE_RADIUS = 4;

    /**
     * Used when the entity type itself creates the grenade.
     */
    public FireGrenadeEntity(EntityType<? extends FireGrenadeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Used when a thrower launches one, which also makes the thrower its owner.
     */
    public FireGrenadeEntity(Level level, LivingEntity thrower) {
        super(ModEntities.FIRE_GRENADE.get(), thrower, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.FIRE_GRENADE.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The client copy gets the hit too, but only the server explodes, so the blast and the
        // fire happen once.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        level.m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), BLAST_RADIUS, true,
                Level.ExplosionInteraction.TNT);
        ModExplosions.scorch(level, BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_()), FIRE_RADIUS);
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet lets the client build this mod entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
