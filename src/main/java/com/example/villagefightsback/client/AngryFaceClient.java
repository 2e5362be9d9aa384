/*
 * Tracks, per entity, the tick until which it counts as angry, so other client code can ask about
 * anger each frame without keeping its own state. isAngry pushes that deadline ANGRY_TICKS past
 * the current tick whenever the entity is swinging or using an item with a combat item in hand,
 * prunes the shared map at most once every ANGRY_TICKS, then compares the stored deadline with
 * now. All state is static and shared by every caller.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.MaceItem;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class AngryFaceClient {
    private AngryFaceClient() {}

    /**
     * How long anger lingers after the last qualifying frame, in the same units as now (the long
     * read in isAngry).
     */
    private static final long ANGRY_TICKS = 60L;

    /**
     * Maps the integer from m_19879_ to the tick at which that entity stops being angry; a
     * concurrent map lets maybeCleanup remove entries through its iterator while other calls read
     * it.
     */
    private static final Map<Integer, Long> ANGRY_UNTIL = new ConcurrentHashMap<>();
    /**
     * MIN_VALUE is a sentinel for never cleaned, so the first call to maybeCleanup always prunes.
     */
    private static long lastCleanup = Long.MIN_VALUE;

    /**
     * An entity is angry while it swings or draws a ranged weapon with a combat item in hand,
     * and for a short while afterwards.
     */
    public static boolean isAngry(LivingEntity entity) {
        if (entity == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        long now = mc.f_91073_.m_46467_();

        // The deadline is refreshed on every qualifying call, e.g. a swing seen at now=1000 stores
        // 1060, so isAngry stays true through now=1059 even after the swing ends.
        if ((isSwinging(entity) || isDrawingRanged(entity)) && isCombatItem(entity)) {
            ANGRY_UNTIL.put(entity.m_19879_(), now + ANGRY_TICKS);
        }
        maybeCleanup(now);
        Long until = ANGRY_UNTIL.get(entity.m_19879_());
        return until != null && until > now;
    }

    /** Melee: a swing is in progress. */
    private static boolean isSwinging(LivingEntity entity) {
        return entity.f_20911_ || entity.f_20913_ > 0;
    }

    /** Ranged: the entity is currently using an item (e.g. drawing a bow). */
    private static boolean isDrawingRanged(LivingEntity entity) {
        return entity.m_6117_();
    }

    private static boolean isCombatItem(LivingEntity entity) {
        Item item = entity.m_21205_().m_41720_();
        return item instanceof SwordItem || item instanceof AxeItem
                || item instanceof TridentItem || item instanceof CrossbowItem
                || item instanceof BowItem || item instanceof MaceItem;
    }

    private static void maybeCleanup(long now) {
        // Prunes only when ANGRY_TICKS have passed since the last prune, or when the clock went
        // backwards; e.g. last=1000 skips at now=1030 and prunes at now=1060 or now=900.
        if (lastCleanup != Long.MIN_VALUE && now - lastCleanup < ANGRY_TICKS && now >= lastCleanup) return;
        lastCleanup = now;
        Iterator<Map.Entry<Integer, Long>> it = ANGRY_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Long until = it.next().getValue();
            // Besides expired entries, drops deadlines more than ANGRY_TICKS ahead, which a fresh
            // put can never produce and only show up once the clock has moved backwards.
            if (until == null || until <= now || until > now + ANGRY_TICKS) it.remove();
        }
    }
}
