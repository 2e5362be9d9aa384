package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * The Vindictive Village Spirit: a warden half again as big that rises where a village fell. The
 * creatures it kills rise again on its side (see UnleashedManager): iron golems as Vindictive
 * Gigachads, all others as Vindictive Guards, while fewer than {@link #GUARD_CAP} of them are
 * around it. It counts its kills.
 */
public class UnleashedBrainNodeEntity extends BrainNodeWardenEntity {
    private static final int GUARD_CAP = 8;
    private static final double GUARD_RADIUS = 48.0;

    private int kills;

    public UnleashedBrainNodeEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** True while fewer than GUARD_CAP vindictive guards and gigachads are around it. */
    public boolean canMakeGuard() {
        return this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(GUARD_RADIUS),
                e -> e.m_6084_() && (e instanceof VindictiveGuardEntity || e instanceof VindictiveGigachadEntity))
                .size() < GUARD_CAP;
    }

    public void registerKill() {
        kills++;
    }

    /** Counts the kill and raises the victim as one of its own where it fell. */
    public void onDirectKill(LivingEntity victim) {
        registerKill();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        EntityType<? extends Mob> type = victim instanceof IronGolem
                ? ModEntities.VINDICTIVE_GIGACHAD.get() : ModEntities.VINDICTIVE_GUARD.get();
        Mob risen = type.m_20615_(level);
        if (risen == null) return;
        risen.m_7678_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), victim.m_146908_(), 0.0F);
        risen.m_6518_(level, level.m_6436_(victim.m_20183_()), MobSpawnType.CONVERSION, null, null);
        risen.m_21530_();
        level.m_7967_(risen);
        level.m_8767_(ParticleTypes.f_235898_, victim.m_20185_(), victim.m_20186_() + 1.0, victim.m_20189_(),
                24, 0.4, 0.6, 0.4, 0.02);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Kills", kills);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        kills = tag.m_128451_("Kills");
    }
}
