/*
 * Scans each registered node on a fixed tick cadence and collects the players in the node's
 * dimension who are within range. The mob count, a box query in the node's level, runs only when
 * at least one such player exists. Every nearby player then gets the stage trigger and any
 * count-based advancement the node has reached. The whole pass is timed into ModProfiler under a
 * single key.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-tick driver for the brain node advancements: every 40 ticks, players
 * within range of a node get the node stage trigger, plus "emerald_party"
 * (10+ emerald mobs near the node) and "overpopulation" (50+). Does nothing
 * when there are no nodes or no players nearby.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainNodeAchievementEvents {
    private BrainNodeAchievementEvents() {}

    private static final double RANGE = 96.0;
    /**
     * The range is squared so the player checks compare squared distances with no square root; 96
     * becomes 9216.
     */
    private static final double RANGE_SQR = RANGE * RANGE;
    private static final int PARTY_COUNT = 10;
    private static final int OVERPOPULATION_COUNT = 50;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Only tick counts divisible by 40 pass, so the scan runs on ticks 0, 40, 80 and so on.
        if (server == null || server.m_129921_() % 40 != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        if (data.blocks().isEmpty()) return;

        long profileStart = ModProfiler.now();
        for (GlobalPos gp : data.blocks()) {
            List<ServerPlayer> near = new ArrayList<>();
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // Players in another dimension are skipped before the distance check, because the
                // node's coordinates only hold in its own dimension.
                if (!gp.m_122640_().equals(player.m_9236_().m_46472_())) continue;
                if (gp.m_122646_().m_203198_(player.m_20185_(), player.m_20186_(), player.m_20189_()) > RANGE_SQR) continue;
                near.add(player);
            }
            if (near.isEmpty()) continue;
            // A stage of 0 sends no stage trigger below.
            int stage = data.econ(gp).getLevel();
            int emeralds = countEmeraldUnits(server, gp); // count once per node, not per player
            for (ServerPlayer player : near) {
                if (stage > 0) ModTriggers.BRAIN_NODE_STAGE.trigger(player, stage);
                // The thresholds stack: 50 emerald mobs meets both, so both advancements are
                // granted in the same pass.
                if (emeralds >= PARTY_COUNT) Achievements.award(player, "brain_node/emerald_party");
                if (emeralds >= OVERPOPULATION_COUNT) Achievements.award(player, "brain_node/overpopulation");
            }
        }
        ModProfiler.add("brain_node.advancements", profileStart);
    }

    private static int countEmeraldUnits(MinecraftServer server, GlobalPos gp) {
        ServerLevel level = server.m_129880_(gp.m_122640_());
        // A dimension the server cannot resolve counts as zero mobs.
        if (level == null) return 0;
        // The box reaches 96 blocks each way from the node's block, so it also counts mobs in the
        // corners beyond the spherical player range.
        AABB box = new AABB(gp.m_122646_()).m_82400_(RANGE);
        return level.m_6443_(Mob.class, box, Factions::isEmerald).size();
    }
}
