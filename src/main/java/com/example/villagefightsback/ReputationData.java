package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every player's standing with the villages, kept with the save. A player never seen starts at
 * the difficulty's value; on Peaceful the number never falls below zero. Every sunset it moves a
 * tenth back toward zero. {@link #refresh} turns it into Hero of the Village / Enemy of the Village.
 */
public class ReputationData extends SavedData {
    /**
     * Save file name. Changing it starts every player over from the difficulty's value.
     */
    private static final String NAME = "thevillagefightsback_reputation";
    /**
     * Only the newest ten changes are kept.
     */
    private static final int LOG_LINES = 10;
    /** Standing effects last a little longer than the one-second refresh. */
    private static final int EFFECT_TICKS = 60;

    private final Map<UUID, Integer> values = new HashMap<>();
    private final LinkedList<String> log = new LinkedList<>();
    /**
     * Static and shared by every level; set only for the span of the effect updates in refresh.
     */
    private static boolean deriving;

    public static ReputationData get(MinecraftServer server) {
        // Stored on one server level only, so every dimension shares a single table.
        return server.m_129783_().m_8895_().m_164861_(ReputationData::load, ReputationData::new, NAME);
    }

    /** True while {@link #refresh} applies the standing effects. */
    public static boolean isDeriving() {
        return deriving;
    }

    private static int start() {
        // Read afresh each time, so an unseen player's starting value follows the difficulty in
        // force at that moment.
        return switch (Difficulty.current()) {
            case PEACEFUL -> 200;
            case NEUTRAL -> 0;
            case HOSTILE -> -300;
            // A large negative start keeps an unseen player far inside the enemy range.
            case NIGHTMARE -> -1_000_000;
        };
    }

    public int get(UUID player) {
        // An unseen player is not stored here; only add or decayAll writes an entry.
        return values.getOrDefault(player, start());
    }

    /** Changes the player's standing and logs why. Peaceful takes nothing away. */
    public void add(ServerPlayer player, int delta, String reason) {
        boolean peaceful = Difficulty.current().forcesHero();
        // Zero never logs. On Peaceful a loss is dropped whole, not clamped.
        if (delta == 0 || delta < 0 && peaceful) return;
        int before = get(player.m_20148_());
        // The clamp only matters for a stored value already below zero, e.g. -40 + 10 becomes 0,
        // not -30.
        int now = peaceful ? Math.max(0, before + delta) : before + delta;
        values.put(player.m_20148_(), now);
        // 24000 ticks make a day, so the log shows the day number.
        long day = player.m_20194_().m_129783_().m_46468_() / 24000L;
        log.addLast("Day " + day + ": " + player.m_7755_().getString() + " " + (delta > 0 ? "+" : "") + delta
                + " (" + reason + ")");
        while (log.size() > LOG_LINES) log.removeFirst();
        m_77762_();
    }

    /** Sets the standing effects from the number, as the Book of Reputation tells them. */
    public void refresh(ServerPlayer player, int reputation) {
        Difficulty d = Difficulty.current();
        // Each full hundred is one Hero level, capped at five: 250 gives 2 and 700 gives 5.
        int hero = reputation >= 100 ? Math.min(5, reputation / 100) : 0;
        // -100 to -499 gives level 1; -500 and below give level 2.
        int enemy = reputation <= -500 ? 2 : reputation <= -100 ? 1 : 0;
        // The forced difficulties override the number, and a forced side clears the other side.
        if (d.forcesHero()) {
            hero = Math.max(1, hero);
            enemy = 0;
        }
        if (d.forcesEnemy()) {
            enemy = Math.max(d.huntsAtSunset() ? 2 : 1, enemy);
            hero = 0;
        }
        // The flag is cleared in finally, so an exception while applying effects cannot leave it
        // stuck on.
        deriving = true;
        try {
            standing(player, MobEffects.f_19595_, hero);
            standing(player, ModEffects.ENEMY_OF_THE_VILLAGE.get(), enemy);
        } finally {
            deriving = false;
        }
    }

    private static void standing(ServerPlayer player, MobEffect effect, int level) {
        MobEffectInstance have = player.m_21124_(effect);
        // An effect at a different level is removed first, so a lower level really replaces a
        // higher one. Level 0 always removes.
        if (have != null && have.m_19564_() != level - 1) player.m_21195_(effect);
        // The amplifier is level minus one. The short duration lapses soon after refreshes stop.
        if (level > 0) player.m_7292_(new MobEffectInstance(effect, EFFECT_TICKS, level - 1, false, false, true));
    }

    /** Recent reputation changes, oldest first. */
    public List<String> logLines() {
        // A copy, so callers cannot change the stored log.
        return new ArrayList<>(log);
    }

    /** The daily drift: everyone moves a tenth back toward zero. */
    public void decayAll(MinecraftServer server, long day) {
        // Online players never seen get their starting value stored first, so they decay from it
        // too.
        for (ServerPlayer p : server.m_6846_().m_11314_()) values.putIfAbsent(p.m_20148_(), start());
        // Integer division truncates toward zero: 250 becomes 225 and -305 becomes -275. Values
        // from -9 to 9 never move.
        values.replaceAll((id, v) -> v - v / 10);
        m_77762_();
    }

    public static ReputationData load(CompoundTag tag) {
        ReputationData d = new ReputationData();
        // 10 is the compound tag type; entries of any other type are not read.
        ListTag v = tag.m_128437_("values", 10);
        for (int i = 0; i < v.size(); i++) d.values.put(v.m_128728_(i).m_128342_("id"), v.m_128728_(i).m_128451_("v"));
        // 8 is the string tag type. The log is read back without trimming to ten lines.
        for (Tag t : tag.m_128437_("log", 8)) d.log.add(t.m_7916_());
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag v = new ListTag();
        // One compound per player, holding its id and value.
        values.forEach((id, n) -> {
            CompoundTag t = new CompoundTag();
            t.m_128362_("id", id);
            t.m_128405_("v", n);
            v.add(t);
        });
        tag.m_128365_("values", v);
        ListTag l = new ListTag();
        for (String s : log) l.add(StringTag.m_129297_(s));
        tag.m_128365_("log", l);
        return tag;
    }
}
