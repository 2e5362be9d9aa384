package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * The shared "pulled to Limbo" particle spiral, driven from a server-tick
 * queue. Each effect is recorded with an end tick and played for ~3 seconds
 * (20 TPS), sent with {@link ServerLevel#m_8624_} (alwaysShow) to every
 * player within range.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboBanishFx {
    private LimboBanishFx() {}

    private static final int DURATION = 60;     // ~3 seconds at 20 TPS
    private static final int ARMS = 3;          // spiral strands
    private static final int HEIGHT_STEPS = 8;  // spaced along the body's height
    private static final int MAX_ACTIVE = 16;

    // Dust used by the lime variant.
    private static final DustParticleOptions LIME_DUST =
            new DustParticleOptions(new org.joml.Vector3f(0.4f, 1.0f, 0.25f), 1.5f);

    private record Fx(ServerLevel level, double cx, double bottom, double cz,
                      double radius, double height, long end, boolean lime) {}

    private static final List<Fx> ACTIVE = new ArrayList<>();

    /** Spiral around {@code e} for ~3s, sized from its bounding box at the
        time of the call. */
    public static void start(Entity e) { add(e, false); }

    /** Same spiral in the lime variant. */
    public static void startLime(Entity e) { add(e, true); }

    /** Lime spiral around a point at the given ground level. */
    public static void startLimeAt(ServerLevel sl, double cx, double bottom, double cz) {
        if (ACTIVE.size() >= MAX_ACTIVE) return;
        ACTIVE.add(new Fx(sl, cx, bottom, cz, 0.7, 1.6, sl.m_46467_() + DURATION, true));
    }

    private static void add(Entity e, boolean lime) {
        if (!(e.m_9236_() instanceof ServerLevel sl) || ACTIVE.size() >= MAX_ACTIVE) return;
        AABB b = e.m_20191_();
        double radius = Math.max(0.6, Math.max(b.m_82362_(), b.m_82385_()) * 0.65);
        double height = Math.max(1.2, b.m_82376_());
        ACTIVE.add(new Fx(sl, (b.f_82288_ + b.f_82291_) / 2.0,
                b.f_82289_, (b.f_82290_ + b.f_82293_) / 2.0, radius, height,
                sl.m_46467_() + DURATION, lime));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Fx> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Fx fx = it.next();
            long remaining = fx.end - fx.level.m_46467_();
            if (remaining <= 0) {
                it.remove();
                continue;
            }
            play(fx, DURATION - remaining); // ticks since start
        }
    }

    private static void play(Fx fx, long age) {
        ServerLevel sl = fx.level;
        double phase = age * 0.3; // rotation advances each tick -> it spirals upward
        for (int s = 0; s < HEIGHT_STEPS; s++) {
            double frac = s / (double) (HEIGHT_STEPS - 1);
            double y = fx.bottom + frac * fx.height;
            // narrow at the bottom, widening upward
            double r = fx.radius * (0.3 + 0.7 * frac);
            for (int a = 0; a < ARMS; a++) {
                double ang = phase + (2.0 * Math.PI / ARMS) * a + frac * 2.0 * Math.PI;
                double x = fx.cx + r * Math.cos(ang);
                double z = fx.cz + r * Math.sin(ang);
                // particles drift inward and upward
                if (fx.lime && frac > 0.45) {
                    // upper part lime dust, lower part the plain particle
                    force(sl, LIME_DUST, x, y, z, 0, -Math.cos(ang) * 0.02, 0.05,
                            -Math.sin(ang) * 0.02, 1.0);
                } else {
                    force(sl, ParticleTypes.f_123755_, x, y, z, 0,
                            -Math.cos(ang) * 0.02, 0.05, -Math.sin(ang) * 0.02, 1.0);
                }
            }
        }
        if (fx.lime) {
            // centre burst plus lime dust around the body
            force(sl, ParticleTypes.f_123748_, fx.cx, fx.bottom + fx.height * 0.4, fx.cz,
                    4, fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            force(sl, LIME_DUST, fx.cx, fx.bottom + fx.height * 0.5, fx.cz,
                    8, fx.radius, fx.height * 0.5, fx.radius, 0.0);
        } else {
            // centre burst plus a spread around the body
            force(sl, ParticleTypes.f_123746_, fx.cx, fx.bottom + fx.height * 0.4, fx.cz,
                    4, fx.radius * 0.5, fx.height * 0.4, fx.radius * 0.5, 0.02);
            force(sl, ParticleTypes.f_123760_, fx.cx, fx.bottom + fx.height * 0.5, fx.cz,
                    8, fx.radius, fx.height * 0.5, fx.radius, 0.0);
        }
    }

    /** Sends to each player within 160 blocks with alwaysShow set. */
    private static <T extends ParticleOptions> void force(ServerLevel sl, T type,
            double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        for (net.minecraft.server.level.ServerPlayer p : sl.m_6907_()) {
            if (p.m_20275_(x, y, z) <= 160.0 * 160.0) { // within 160 blocks
                sl.m_8624_(p, type, true, x, y, z, count, dx, dy, dz, speed);
            }
        }
    }
}
