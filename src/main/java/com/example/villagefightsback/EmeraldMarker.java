package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Scent marking. A mark puts three cues on the target, all lasting the same
 * 30 seconds (re-marking refreshes them):
 *
 *   1. the emerald marker effect;
 *   2. {@link MobEffects#f_19619_} (glowing), for an outline;
 *   3. the shared green {@code tvfb_scent} <b>scoreboard team</b>, which gives
 *      that outline its colour.
 *
 * A registry of marked entities and their expiry ticks backs {@link #nearest}
 * and {@link #activeCount}, which also drop expired entries.
 */
public final class EmeraldMarker {
    private EmeraldMarker() {}

    /** Mark duration in ticks (30 seconds). */
    private static final int DURATION = 600;

    /** Cap on simultaneously active marks. */
    public static final int MAX_ACTIVE = 2;

    /** Max distance (blocks) from which a rally beast targets a marked entity. */
    public static final double RALLY_RANGE = 100.0;

    private static final Map<LivingEntity, Long> MARKED = new WeakHashMap<>();
    private static final String SCENT_TEAM = "tvfb_scent";

    /** Marks the target: registry entry, marker effect, glow and scent team. */
    public static void mark(ServerLevel level, LivingEntity target) {
        MARKED.put(target, level.m_46467_() + DURATION);
        target.m_7292_(new MobEffectInstance(ModEffects.EMERALD_MARKER.get(), DURATION, 0, false, true, true));
        // Real glow outline for the marked entity; the scent team colours it.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, DURATION, 0, false, true, true));
        // Marked entities join a green scoreboard team.
        joinScentTeam(level, target);
    }

    /** Clears the mark early: registry entry, effect, glow and scent team.
     *  Safe to call on null or on an entity that was never marked. */
    public static void unmark(LivingEntity target) {
        if (target == null) return;
        MARKED.remove(target);
        target.m_21195_(ModEffects.EMERALD_MARKER.get());
        target.m_21195_(MobEffects.f_19619_);
        leaveScentTeam(target);
    }

    /** Joins (creating on first use) the shared green scent team. */
    private static void joinScentTeam(ServerLevel level, LivingEntity target) {
        Scoreboard sb = level.m_6188_();
        PlayerTeam team = sb.m_83489_(SCENT_TEAM);
        if (team == null) {
            team = sb.m_83492_(SCENT_TEAM);
            team.m_83351_(ChatFormatting.GREEN);
            team.m_83362_(false);
        }
        sb.m_6546_(target.m_6302_(), team);
    }

    /** Removes the carrier from the scent team, if it is on it. */
    private static void leaveScentTeam(LivingEntity target) {
        if (!(target.m_9236_() instanceof ServerLevel level)) return;
        Scoreboard sb = level.m_6188_();
        PlayerTeam team = sb.m_83489_(SCENT_TEAM);
        if (team != null && team.m_6809_().contains(target.m_6302_()))
            sb.m_6519_(target.m_6302_(), team);
    }

    public static boolean isMarked(LivingEntity t) {
        Long exp = MARKED.get(t);
        return exp != null && t.m_6084_() && t.m_9236_().m_46467_() <= exp;
    }

    /** Nearest still-valid marked target to {@code from} within range, or null. */
    public static LivingEntity nearest(LivingEntity from, double range) {
        long now = from.m_9236_().m_46467_();
        double best = range * range;
        LivingEntity result = null;
        // Expired or dead entries are removed through the iterator while scanning.
        Iterator<Map.Entry<LivingEntity, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Long> e = it.next();
            LivingEntity t = e.getKey();
            if (t == null || !t.m_6084_() || now > e.getValue()) { if (t != null) leaveScentTeam(t); it.remove(); continue; }
            if (t.m_9236_() != from.m_9236_()) continue;
            double d = t.m_20280_(from);
            if (d <= best) { best = d; result = t; }
        }
        return result;
    }

    /**
     * Active marks in this level: drops expired or dead entries and counts the rest.
     */
    public static int activeCount(ServerLevel level) {
        long now = level.m_46467_();
        int n = 0;
        Iterator<Map.Entry<LivingEntity, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Long> e = it.next();
            LivingEntity t = e.getKey();
            if (t == null || !t.m_6084_() || now > e.getValue()) { if (t != null) leaveScentTeam(t); it.remove(); continue; }
            if (t.m_9236_() == level) n++;
        }
        return n;
    }
}
