package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

/**
 * General Darius' squad. Sweeps the area around him for idle guards, adds
 * them to the squad, and keeps squad members following him.
 */
public final class DariusSquad {
    private DariusSquad() {}

    /** How far each sweep looks for guards to hire. */
    public static final double HIRE_RADIUS = 5.0;

    /** Members farther than this from Darius leave the squad. */
    private static final double FOLLOW_RADIUS = 64.0;
    /** Stop the move order inside this range. */
    private static final double FOLLOW_STOP_DIST = 4.0;
    private static final double FOLLOW_SPEED = 1.1;

    /** Guards that can be hired: vindictive guards and any guard per Factions. */
    public static boolean isHireableGuard(Entity e) {
        if (e instanceof VindictiveGuardEntity) return true;
        return Factions.isGuard(e);
    }

    /** True if the mob has a living target. */
    private static boolean isFighting(Mob m) {
        LivingEntity t = m.m_5448_();
        return t != null && t.m_6084_();
    }

    /**
     * One squad tick: sweep {@link #HIRE_RADIUS} for idle guards, add them to
     * {@code squad}, and walk the members back toward {@code darius}. Drops
     * members that are missing, dead, or past {@link #FOLLOW_RADIUS}.
     *
     * <p>Guards that are fighting are not hired, and members that are
     * fighting get no follow order.
     */
    public static void tick(ServerLevel level, GeneralDariusEntity darius, Set<UUID> squad) {
        for (Mob m : level.m_6443_(Mob.class,
                darius.m_20191_().m_82400_(HIRE_RADIUS),
                e -> e != darius && e.m_6084_()
                        && isHireableGuard(e)
                        && !isFighting(e))) {
            if (squad.add(m.m_20148_())) {
                level.m_6263_(null, m.m_20185_(), m.m_20186_(), m.m_20189_(),
                        SoundEvents.f_12509_, SoundSource.HOSTILE, 0.8f, 0.8f);
            }
        }
        Iterator<UUID> it = squad.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = level.m_8791_(id);
            if (!(e instanceof Mob m) || !m.m_6084_()
                    || m.m_20270_(darius) > FOLLOW_RADIUS) {
                it.remove();
                continue;
            }
            // Don't issue a follow order mid-fight.
            if (isFighting(m)) continue;
            if (m instanceof PathfinderMob pm) {
                if (pm.m_20270_(darius) > FOLLOW_STOP_DIST) {
                    NavThrottle.follow(pm, darius, FOLLOW_SPEED);
                } else {
                    pm.m_21573_().m_26573_();
                    pm.m_21563_().m_24960_(darius, 30.0F, 30.0F);
                }
            }
        }
    }

    /** Release the squad: stop all members' navigation and clear the set. */
    public static void release(ServerLevel level, Set<UUID> squad) {
        for (UUID id : squad) {
            if (level.m_8791_(id) instanceof PathfinderMob pm) pm.m_21573_().m_26573_();
        }
        squad.clear();
    }

    /** Number of squad members. */
    public static int size(Set<UUID> squad) {
        return squad.size();
    }
}
