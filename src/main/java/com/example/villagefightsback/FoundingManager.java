package com.example.villagefightsback;

import com.example.villagefightsback.goal.FoundingSettlerGoal;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.wall.WallPlanner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

/**
 * Founds a village around a brain node that stands alone (a node at spawn, or one a Village
 * Spirit set down): founding settlers spread around the node and plant house TNT, and the wall
 * survey waits until their houses stand. A node among beds or village buildings needs no founding.
 */
public final class FoundingManager {
    private FoundingManager() {}

    private static final int FOUNDERS = 4;
    private static final int VILLAGE_RADIUS = 64;
    /** A founding settler plants its charge or gives up within 320 ticks; a little slack on top. */
    private static final long SETTLE_TICKS = 400L;
    private static final int BUILD_RADIUS = 48;
    private static final int SETTLER_PRIORITY = 2;

    private static final Map<GlobalPos, Long> STARTED = new HashMap<>();
    private static final Set<GlobalPos> FOUNDED = new HashSet<>();

    /** True once founding is done or not needed; false while the settlers and their houses are at work. */
    public static boolean gate(MinecraftServer server, ServerLevel level, GlobalPos node, BrainNodeData data) {
        BlockPos pos = node.m_122646_();
        long now = server.m_129921_();
        Long start = STARTED.get(node);
        if (start == null) {
            if (FOUNDED.contains(node) || hasVillage(level, pos)) return true;
            int sent = 0;
            for (int i = 0; i < FOUNDERS; i++) {
                Villager v = ExpansionManager.spawnSettler(level, pos);
                if (v == null) continue;
                v.getPersistentData().m_128379_("vgun_founding", true);
                v.f_21345_.m_25352_(SETTLER_PRIORITY, new FoundingSettlerGoal(v, pos));
                sent++;
            }
            if (sent == 0) return true;                     // no ground to stand on: let the survey decide
            STARTED.put(node, now);
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] founding a village around the brain node at {}"
                    + " (stage {}): {} settlers sent.", pos, data.econ(node).getLevel(), sent);
            return false;
        }
        if (now - start < SETTLE_TICKS || HouseBuildManager.hasPendingNear(level, pos, BUILD_RADIUS)) return false;
        STARTED.remove(node);
        FOUNDED.add(node);
        // The founders are settled now: they keep no job that would send them out again.
        for (Villager v : level.m_6443_(Villager.class, new AABB(pos).m_82400_(BUILD_RADIUS),
                x -> x.getPersistentData().m_128471_("vgun_founding"))) {
            v.getPersistentData().m_128473_("vgun_founding");
            v.getPersistentData().m_128379_("vgun_settled", true);
        }
        BrainNodeEvents.createWallPlanNow(level, node);     // plan the wall around the new houses at once
        return true;
    }

    /** Enough beds for a wall plan, or recorded village buildings, around the node. */
    private static boolean hasVillage(ServerLevel level, BlockPos pos) {
        return level.m_8904_().m_27121_(h -> h.m_203565_(PoiTypes.f_218060_), pos, VILLAGE_RADIUS,
                PoiManager.Occupancy.ANY) >= WallPlanner.MIN_BEDS
                || !StructureZones.get(level).boxesNear(pos.m_123341_(), pos.m_123343_(), VILLAGE_RADIUS).isEmpty();
    }
}
