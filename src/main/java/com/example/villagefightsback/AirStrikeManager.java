package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Coordinates an air strike: a 3x3 carpet of RocketEntity drops, fired in
 * three waves, centered on the target's position, announced to nearby players
 * with a verdict once the last wave has had time to land.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AirStrikeManager {
    private AirStrikeManager() {}

    static final int CLEAR_RADIUS = 10;

    /** Grid spacing derived from clear area: 9 circles of radius 10 tile a 3x3 carpet with caps overlapping. */
    private static final int GRID_SPACING = (int) Math.round(CLEAR_RADIUS / Math.sqrt(2));

    private static final int WAVES = 3;

    /**
     * Waves fire at ages 40, 60 and 80 ticks after launch.
     */
    private static final int T_LINE2 = 40;  // first rocket wave + line 2
    private static final int WAVE_GAP = 20; // ticks between successive waves

    // Rocket fall from sky-top to ground is estimated as (spawnY - groundY) / 2.5 ticks;
    // last wave fires at T_LINE2 + 2*WAVE_GAP, then the verdict lands 30 ticks after it hits.
    private static final int VERDICT_MARGIN = 30;

    private static final class Strike {
        final ServerLevel level;
        final LivingEntity target;
        final String name;
        final int cx, cy, cz;
        final int spawnY;
        final long start;
        final long verdictAge;
        /**
         * Only chunks listed here are released by this strike.
         */
        final List<ChunkPos> forced;
        int wavesFired;

        Strike(ServerLevel level, LivingEntity target, String name, int cx, int cy, int cz,
               int spawnY, long start, long verdictAge, List<ChunkPos> forced) {
            this.level = level;
            this.target = target;
            this.name = name;
            this.cx = cx;
            this.cy = cy;
            this.cz = cz;
            this.spawnY = spawnY;
            this.start = start;
            this.verdictAge = verdictAge;
            this.forced = forced;
        }
    }

    private static final List<Strike> ACTIVE = new ArrayList<>();

    private static final double ANNOUNCE_RADIUS = 256.0;

    /** Launches a strike toward the given mob. Server-side only. */
    public static void launch(ServerLevel level, LivingEntity target) {
        // Floor rather than a plain cast, so negative coordinates round down: -2.5 gives -3.
        int cx = (int) Math.floor(target.m_20185_());
        int cy = (int) Math.floor(target.m_20186_());
        int cz = (int) Math.floor(target.m_20189_());
        int spawnY = level.m_151558_() - 1;

        // Force-load the chunks under the 3x3 drop grid so the rockets keep falling.
        List<ChunkPos> forced = new ArrayList<>();
        // Grid points 7 blocks apart often share a chunk, so each chunk is handled once.
        Set<Long> seen = new HashSet<>();
        for (int gx = -1; gx <= 1; gx++) {
            for (int gz = -1; gz <= 1; gz++) {
                // >> 4 turns block coordinates into chunk coordinates and rounds negatives down:
                // -7 >> 4 = -1.
                ChunkPos cp = new ChunkPos((cx + gx * GRID_SPACING) >> 4, (cz + gz * GRID_SPACING) >> 4);
                // A chunk already in m_8902_() that no live strike in this level lists is kept out
                // of forced, so this strike never releases it. One that another strike lists is
                // recorded here too, so it stays forced until the last of those strikes ends.
                if (seen.add(cp.m_45588_()) && (!level.m_8902_().contains(cp.m_45588_())
                        || ACTIVE.stream().anyMatch(o -> o.level == level && o.forced.contains(cp)))) { // shared with a strike still falling
                    level.m_8602_(cp.f_45578_, cp.f_45579_, true);
                    forced.add(cp);
                }
            }
        }
        long lastWaveAge = T_LINE2 + (long) (WAVES - 1) * WAVE_GAP;
        long fallTicks = (long) Math.ceil((spawnY - cy) / RocketEntity.FALL_SPEED);
        // For example, 80 + fallTicks + 30, so the verdict comes after the last wave has had time
        // to land.
        long verdictAge = lastWaveAge + fallTicks + VERDICT_MARGIN;
        ACTIVE.add(new Strike(level, target, target.m_5446_().getString(),
                cx, cy, cz, spawnY, level.m_46467_(), verdictAge, forced));

        // Line 1: announced at launch.
        announce(level, cx + 0.5, cy + 0.5, cz + 0.5, "\u00A7fSomething is falling from the sky...");
        BrainReflexes.logExternal(level, target.m_20183_(), "Air strike on " + target.m_5446_().getString());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Strike> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Strike s = it.next();
            long age = s.level.m_46467_() - s.start;
            // Ages are compared exactly, so each wave fires on a single tick. wavesFired values of
            // 1 and 2 give the waves at 60 and 80.
            if (age == T_LINE2) {
                announce(s.level, s.cx + 0.5, s.cy + 0.5, s.cz + 0.5,
                        "\u00A7f... and " + s.name + " is not gonna like it!");
                fireWave(s);
            } else if (s.wavesFired > 0 && s.wavesFired < WAVES
                    && age == T_LINE2 + (long) s.wavesFired * WAVE_GAP) {
                fireWave(s);
            } else if (age >= s.verdictAge) {
                // This reads the target's state at verdict time, not whether a rocket hit it.
                boolean survived = s.target.m_6084_() && !s.target.m_213877_();
                announce(s.level, s.cx + 0.5, s.cy + 0.5, s.cz + 0.5,
                        survived ? "\u00A7e" + s.name + " somehow survived the air strike."
                                 : "\u00A7a" + s.name + " did not survive the air strike.");
                // A chunk is released only when no other strike in this level lists it. s is
                // excluded because it is removed only after this check.
                for (ChunkPos cp : s.forced)
                    if (ACTIVE.stream().noneMatch(o -> o != s && o.level == s.level && o.forced.contains(cp))) s.level.m_8602_(cp.f_45578_, cp.f_45579_, false);
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Release tickets - force-loaded chunks survive server restarts otherwise.
        for (Strike s : ACTIVE) {
            if (s.level == null) continue;
            for (ChunkPos cp : s.forced) s.level.m_8602_(cp.f_45578_, cp.f_45579_, false);
        }
        // The list is static, so clearing it keeps strikes from carrying over into a later server
        // in the same process.
        ACTIVE.clear();
    }

    private static void fireWave(Strike s) {
        for (int gx = -1; gx <= 1; gx++) {
            for (int gz = -1; gz <= 1; gz++) {
                double x = s.cx + 0.5 + gx * GRID_SPACING;
                double z = s.cz + 0.5 + gz * GRID_SPACING;
                RocketEntity.dropFromSky(s.level, x, s.spawnY, z);
            }
        }
        // Incremented after the drops so the next wave falls due at T_LINE2 + wavesFired *
        // WAVE_GAP.
        s.wavesFired++;
    }

    private static void announce(ServerLevel level, double x, double y, double z, String msg) {
        Component c = Component.m_237113_(msg);
        // Squared distances are compared (256 squared is 65536), so no square root is taken. Only
        // players in this level are checked.
        double r2 = ANNOUNCE_RADIUS * ANNOUNCE_RADIUS;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20275_(x, y, z) <= r2) p.m_213846_(c);
        }
    }
}
