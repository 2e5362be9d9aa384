package com.example.villagefightsback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks kills of village and Emerald entities by other living entities.
 * A killer with more than {@link #KILL_THRESHOLD} kills inside a rolling
 * {@link #WINDOW} (in game ticks) is a candidate; the candidate with the
 * highest max health is marked through {@link EmeraldMarker}. Only one
 * entity is marked at a time.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KillstreakMarker {

    private static final int KILL_THRESHOLD = 3;
    private static final long WINDOW = 6000L;   // 300s at 20 TPS

    private KillstreakMarker() {}

    // killer -> game times of their recent kills. Weak keys so an unloaded
    // killer can be collected.
    private static final Map<LivingEntity, Deque<Long>> KILLS =
            new WeakHashMap<>();
    // the one entity currently marked
    private static LivingEntity current = null;

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!Config.mobInfectionEnabled()) return;
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;
        // Only a killed villager or an Emerald entity counts toward the streak.
        if (!Factions.isVillage(victim) && !Factions.isEmerald(victim)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity killer)
                || !killer.m_6084_()) return;
        // Villagers and Emerald units never become candidates.
        if (Factions.isVillage(killer) || Factions.isEmerald(killer)) return;

        long now = level.m_46467_();
        Deque<Long> times = KILLS.computeIfAbsent(killer, k -> new ArrayDeque<>());
        times.addLast(now);
        prune(times, now);
        reevaluate(level, now);
    }

    private static void reevaluate(ServerLevel level, long now) {
        LivingEntity best = null;
        double bestHp = -1;
        var it = KILLS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            LivingEntity killer = e.getKey();
            Deque<Long> times = e.getValue();
            prune(times, now);
            // collected, dead, or no kills left in the window: drop the entry
            if (killer == null || !killer.m_6084_() || times.isEmpty()) {
                it.remove();
                continue;
            }
            if (times.size() <= KILL_THRESHOLD) {
                continue;  // didn't clear the threshold
            }
            // Among qualifying killers, the highest max health wins.
            double hp = killer.m_21233_();
            if (hp > bestHp) {
                bestHp = hp;
                best = killer;
            }
        }

        if (best == null) {
            // Nobody qualifies. Forget the current one only if it died or
            // lost its mark.
            if (current != null && (!current.m_6084_() || !EmeraldMarker.isMarked(current))) {
                current = null;
            }
        } else if (best == current) {
            EmeraldMarker.mark(level, best);   // re-mark the same entity
        } else {
            if (current != null) {
                EmeraldMarker.unmark(current);
            }
            current = best;
            EmeraldMarker.mark(level, best);
        }
    }

    private static void prune(Deque<Long> times, long now) {
        while (!times.isEmpty() && now - times.peekFirst() > WINDOW) {
            times.removeFirst();
        }
    }
}
