package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Caps the overall emerald population (all species combined) around a spawn
 * point: once the area already holds {@link Config#emeraldMobsMaxNumber()} or
 * more emerald entities, new arrivals are cancelled. Entities loaded from disk
 * are not treated as population growth.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldPopulation {
    private EmeraldPopulation() {}

    /** Radius (blocks) of the area counted against the cap. */
    private static final double RANGE = 128.0;
    /** Persistent-data flag that exempts an entity from the cap. */

    public static final String UNCAPPED_TAG = "tvfb_uncapped";

    /** Absorption cap: no absorbing host grows past its original max health times this multiple. */
    private static final double MAX_HP_MULTIPLE = 5.0;
    /** Persistent-data key holding a host's first-seen max-health value. */
    private static final String NBT_ORIGINAL_HP = "vgun_original_max_hp";

    /** Emerald entities counted toward the cap: any non-living one, or a living one that is still alive. */
    private static boolean isCapped(Entity e) {
        return Factions.isEmerald(e) && (!(e instanceof LivingEntity le) || le.m_6084_());
    }

    /** Absorption candidate: a living emerald host that is not an endermite. */
    private static boolean isAbsorbTarget(Entity e) {
        return e.m_6084_() && Factions.isEmerald(e) && !(e instanceof EmeraldEndermite);
    }

    /** True once the area around {@code pos} already holds at least the configured cap. A cap of 0 or less disables it. */
    public static boolean atCap(ServerLevel level, Vec3 pos) {
        int max = Config.emeraldMobsMaxNumber();
        if (max <= 0) return false;
        AABB box = new AABB(pos, pos).m_82400_(RANGE);
        return level.m_6443_(LivingEntity.class, box, EmeraldPopulation::isCapped).size() >= max;
    }

    /**
     * Cancels every emerald entity joining a server level while emerald mobs are disabled in the config.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEmeraldJoinGate(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (Config.emeraldMobsEnabled()) return;
        if (Factions.isEmerald(event.getEntity())) event.setCanceled(true);
    }

    /**
     * Enforces the cap on a new emerald arrival: culls endermites, then Emeraldgers,
     * to make room; if the area is still full, the arrival's health is absorbed by
     * nearby hosts and the arrival is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onJoin(EntityJoinLevelEvent event) {
        // This runs after the HIGHEST-priority gate, so arrivals the gate already cancelled are
        // skipped instead of being absorbed a second time.
        if (event.isCanceled() || event.getLevel().m_5776_()) return;
        if (event.loadedFromDisk()) return; // world reload, not population growth
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!isCapped(event.getEntity())) return;
        if (event.getEntity().getPersistentData().m_128471_(UNCAPPED_TAG)) return;
        Vec3 pos = event.getEntity().m_20182_();
        // The arrival is not yet counted in the level, so reaching the cap here means admitting it
        // would push the area past the cap.
        if (!atCap(level, pos)) return;

        // A non-endermite arrival first culls random endermites to make room.
        if (!(event.getEntity() instanceof EmeraldEndermite)) {
            cullToMakeRoom(level, pos, EmeraldEndermite.class);
            // Still full and the arrival is not an Emeraldger: cull Emeraldgers next.
            if (atCap(level, pos) && !(event.getEntity() instanceof EmeraldgerEntity)) {
                cullToMakeRoom(level, pos, EmeraldgerEntity.class);
            }
        }
        // This check comes after both culls, so absorption happens only when culling could not
        // make room.
        if (atCap(level, pos)) {
            if (event.getEntity() instanceof LivingEntity wouldBe) {
                absorbInto(level, wouldBe);
            }
            // The arrival is cancelled even when it is not living and nothing was absorbed.
            event.setCanceled(true);
        }
    }

    /** Discards random living entities of {@code type} until the area is below the cap, buffing nearby emeralds at each culled position. */
    private static <T extends LivingEntity> void cullToMakeRoom(ServerLevel level, Vec3 pos, Class<T> type) {
        int max = Config.emeraldMobsMaxNumber();
        if (max <= 0) return; // cap disabled
        AABB box = new AABB(pos, pos).m_82400_(RANGE);
        List<T> victims = level.m_6443_(type, box, LivingEntity::m_6084_);
        if (victims.isEmpty()) return;
        // Shuffling makes the victims random rather than following the order of the lookup.
        Collections.shuffle(victims);
        // This counts every capped emerald in the area, not just the victim type, because the cap
        // applies to all species combined.
        int count = level.m_6443_(LivingEntity.class, box, EmeraldPopulation::isCapped).size();
        for (T victim : victims) {
            // Culling stops once the count is one below the cap, leaving exactly one slot for the
            // arrival; for example, with a cap of 10 and 12 counted, three victims go, leaving 9.
            if (count < max) break;
            BlockPos vp = victim.m_20183_();
            // The position is read before the discard so the buff still has a location to centre
            // on.
            victim.m_146870_();
            EmeraldConversion.buffNearbyEmeralds(level, vp, null);
            count--;
        }
    }

    /** A summon of an emerald unit or rich sheep in an area already at the cap is
     *  denied, and the source is told why. */
    @SubscribeEvent
    public static void onSummonCommand(CommandEvent event) {
        String input = event.getParseResults().getReader().getString();
        if (!input.startsWith("summon ")) return;
        if (!input.contains("thevillagefightsback:emerald")
                && !input.contains("thevillagefightsback:rich_sheep")) return;
        var src = event.getParseResults().getContext().getSource();
        // A source without a level is never checked against the cap. The area is centred on the
        // source's position, not on the summon target.
        if (src.m_81372_() != null && atCap(src.m_81372_(), src.m_81371_())) {
            src.m_81352_(Component.m_237113_(
                    "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber() + "). No emerald unit was summoned."));
            event.setCanceled(true);
        }
    }

    /** The host's first-seen max-health value, stored in its persistent data so it survives saves. */
    private static double originalMaxHp(LivingEntity e, AttributeInstance attr) {
        CompoundTag tag = e.getPersistentData();
        // Only the first call stores a value, so absorbed health never raises the baseline. With
        // an original 20 and a multiple of 5 the ceiling stays 100, and a host already at 80 can
        // take only 20 more.
        if (!tag.m_128441_(NBT_ORIGINAL_HP)) tag.m_128347_(NBT_ORIGINAL_HP, attr.m_22115_());
        return tag.m_128459_(NBT_ORIGINAL_HP);
    }

    /**
     * Spreads the arrival's max health over nearby living emerald hosts, nearest
     * first, each up to {@link #MAX_HP_MULTIPLE} times its first-seen max health;
     * whatever is left goes to the nearest brain's organic mass.
     */
    private static void absorbInto(ServerLevel level, LivingEntity wouldBe) {
        double remaining = wouldBe.m_21233_();
        AABB box = new AABB(wouldBe.m_20183_()).m_82400_(RANGE);
        List<LivingEntity> nearestFirst = new ArrayList<>(level.m_6443_(LivingEntity.class, box, EmeraldPopulation::isAbsorbTarget));
        // Squared distance gives the same ordering as distance.
        nearestFirst.sort(Comparator.comparingDouble((LivingEntity c) -> c.m_20280_(wouldBe)));
        for (LivingEntity c : nearestFirst) {
            if (remaining <= 0) break;
            AttributeInstance attr = c.m_21051_(Attributes.f_22276_);
            if (attr == null) continue;
            double headroom = originalMaxHp(c, attr) * MAX_HP_MULTIPLE - attr.m_22115_();
            if (headroom <= 0) continue; // already at its absorption cap
            double take = Math.min(headroom, remaining);
            attr.m_22100_(attr.m_22115_() + take);
            // Current health rises by the same amount but never above the new maximum.
            c.m_21153_((float) Math.min(c.m_21233_(), c.m_21223_() + take));
            remaining -= take;
        }

        // Residue goes to the nearest brain's organic-mass store.
        if (remaining > 0) OrganicMass.addToNearestBrain(level, wouldBe.m_20183_(), (int) Math.round(remaining));
    }
}
