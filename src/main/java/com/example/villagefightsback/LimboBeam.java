package com.example.villagefightsback;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Limbo beam: a long, wide column that sends hostile mobs in its path to
 * Limbo, and also sends the nearest Wither Storm within range there.
 */
public final class LimboBeam {
    private LimboBeam() {}

    private static final double RANGE  = 100.0; // long
    private static final double RADIUS = 5.0;   // wide

    /**
     * A player's shot plays its sound in the PLAYERS category.
     */
    public static void fire(ServerPlayer player) { fireFrom(player, player.m_146892_(), player.m_20154_(), SoundSource.PLAYERS); }

    /** Fire the beam from {@code origin} along {@code dir}, playing its sound
        in the given {@code sound} category. */
    public static void fireFrom(LivingEntity shooter, Vec3 origin, Vec3 dir, SoundSource sound) {
        // Does nothing unless the shooter is in a server level.
        if (!(shooter.m_9236_() instanceof ServerLevel sl)) return;
        // Normalised so that step i is i blocks from origin and RANGE is measured in blocks.
        dir = dir.m_82541_();

        // particle column along the beam
        for (int i = 1; i < 107.0; i++) {
            Vec3 p = origin.m_82549_(dir.m_82490_(i));
            sl.m_8767_(ModParticles.GREEN_SONIC_BOOM.get(),
                    p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        sl.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                SoundEvents.f_215771_, sound, 3.0f, 1.3f);

        // sweep a wide capsule for hostile mobs to send to Limbo
        Vec3 end = origin.m_82549_(dir.m_82490_(RANGE));
        // Broad pass: the box spanning the beam, grown by RADIUS. Corner regions far from the line
        // also fall inside it.
        List<LivingEntity> hit = sl.m_6443_(LivingEntity.class,
                new AABB(origin, end).m_82400_(RADIUS),
                x -> x != shooter && x.m_6084_() && x instanceof Enemy
                        && !Factions.isLimbo(x) && !Factions.isEmerald(x));
        for (LivingEntity e : hit) {
            AABB box = e.m_20191_().m_82400_(RADIUS);
            // Precise pass: a mob counts only if its box, grown by RADIUS, contains origin or is
            // crossed by the origin-to-end segment.
            if (!box.m_82390_(origin) && !box.m_82371_(origin, end).isPresent()) continue;
            LimboDimension.sendToLimbo(e);
        }

        // the nearest Wither Storm within range
        LivingEntity storm = Factions.findNearestWitherStorm(sl, origin, RANGE);
        if (storm != null && storm != shooter) LimboDimension.sendToLimbo(storm);
    }
}
