package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * A thrown Emerald Egg. It breaks wherever it lands, with particles and a sound; a direct hit infects the
 * living entity struck.
 */
public class EmeraldEggEntity extends ThrowableItemProjectile {
    public EmeraldEggEntity(EntityType<? extends EmeraldEggEntity> type, Level level) {
        super(type, level);
    }

    public EmeraldEggEntity(Level level, LivingEntity thrower) {
        super(ModEntities.EMERALD_EGG.get(), thrower, level);
    }

    protected Item m_7881_() {
        return ModItems.EMERALD_EGG.get();
    }

    /**
     * A direct hit on a living entity infects it with the Emerald virus.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!m_9236_().m_5776_() && result.m_82443_() instanceof LivingEntity victim) {
            EmeraldVirus.infect(victim, 0);
            if (m_19749_() instanceof ServerPlayer thrower) {
                Achievements.award(thrower, "brain_node/a_very_bad_speech");
            }
        }
    }

    /**
     * It always breaks where it lands — particles, a sound, and the egg is gone.
     */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_8767_(ParticleTypes.f_123748_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.3, 0.3, 0.3, 0.0);
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12388_, SoundSource.NEUTRAL, 0.7f, 1.4f);
        this.m_146870_();
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
