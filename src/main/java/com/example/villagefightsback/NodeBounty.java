package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The 10-minute personal bounty. Offered only on the PEACEFUL and NEUTRAL
 * difficulties, and only while no General Darius is within 100 blocks of the
 * node. The hunter is the highest-reputation living, non-spectator player within
 * 100 blocks who is above -100 reputation (ties are broken at random). The
 * target is the biggest threat within 100 blocks with at least 75 max health;
 * if nothing qualifies, no bounty is posted. If the hunter kills it, its max
 * health is the reputation reward; if someone else kills it or the deadline
 * passes, the bounty is simply announced as failed. One bounty per node at a
 * time; all bounties are dropped when the server stops.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NodeBounty {
    private NodeBounty() {}

    private static final double RADIUS = 100.0;
    private static final double MIN_MAX_HP = 75.0;
    private static final int DEADLINE_TICKS = 12000; // 10 minutes

    private record Bounty(UUID hunter, String hunterName, UUID target, String targetName,
                          int reward, long expiresAt) {}

    private static final Map<GlobalPos, Bounty> ACTIVE = new HashMap<>();

    /** Never re-posts while one is active for this node. */
    public static void offer(ServerLevel level, GlobalPos node) {
        Difficulty d = Difficulty.current();
        if (d != Difficulty.PEACEFUL && d != Difficulty.NEUTRAL) return; // other difficulties get no bounty
        if (ACTIVE.containsKey(node)) return;
        BlockPos brain = node.m_122646_();
        if (!level.m_46749_(brain)) return;
        if (!noDariusNear(level, brain)) return; // Darius is still guarding this node

        // The hunter: whoever has the most reputation among nearby players
        // who are not exiled.
        ServerPlayer hunter = pickHunter(level, brain);
        if (hunter == null) return;

        LivingEntity target = GeneralDariusEntity.biggestThreatNear(level, brain, RADIUS, MIN_MAX_HP);
        if (target == null) return;
        int reward = (int) target.m_21233_();
        BlockPos at = target.m_20183_();
        ACTIVE.put(node, new Bounty(hunter.m_20148_(), hunter.m_36316_().getName(),
                target.m_20148_(), target.m_6095_().m_20676_().getString(),
                reward, level.m_46467_() + DEADLINE_TICKS));
        broadcast(level, Component.m_237113_(hunter.m_36316_().getName()
                + ", the mighty Brain Node will offer you a chance to prove you're worthy. Kill "
                + target.m_6095_().m_20676_().getString() + " at "
                + at.m_123341_() + ", " + at.m_123342_() + ", " + at.m_123343_()
                + " to get " + reward + " reputation points! You have 10 minutes.")
                .m_130940_(ChatFormatting.GREEN));
    }

    private static ServerPlayer pickHunter(ServerLevel level, BlockPos brain) {
        ReputationData rep = ReputationData.get(level.m_7654_());
        List<ServerPlayer> best = new ArrayList<>();
        int bestRep = Integer.MIN_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            // Farther than 100 blocks from the node (squared distance).
            if (p.m_20183_().m_123331_(brain) > 10_000) continue;
            int r = rep.get(p.m_20148_());
            if (r <= -100) continue;
            if (r > bestRep) { bestRep = r; best.clear(); best.add(p); }
            else if (r == bestRep) best.add(p);
        }
        if (best.isEmpty()) return null;
        return best.get(level.m_213780_().m_188503_(best.size()));
    }

    private static boolean noDariusNear(ServerLevel level, BlockPos brain) {
        return level.m_45976_(GeneralDariusEntity.class,
                new AABB(brain).m_82400_(RADIUS)).isEmpty();
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (ACTIVE.isEmpty()) return;
        UUID dead = event.getEntity().m_20148_();
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        for (var e : new ArrayList<>(ACTIVE.entrySet())) {
            Bounty b = e.getValue();
            if (!b.target().equals(dead)) continue;
            ACTIVE.remove(e.getKey());
            boolean byHunter = event.getSource().m_7639_() instanceof ServerPlayer killer
                    && killer.m_20148_().equals(b.hunter());
            if (!byHunter) {
                // Someone else (or nobody) finished it.
                broadcast(level, Component.m_237113_(b.hunterName()
                        + " did not kill " + b.targetName()).m_130940_(ChatFormatting.GRAY));
                continue;
            }
            ServerPlayer hunter = (ServerPlayer) event.getSource().m_7639_();
            ReputationData.get(level.m_7654_()).add(hunter, b.reward(), "bounty: " + b.targetName());
            broadcast(level, Component.m_237113_(b.hunterName() + " kills "
                    + b.targetName() + " and collects the bounty! The Village is proud of you!")
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    /** Resolves expired bounties as failures. */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        for (var e : new ArrayList<>(ACTIVE.entrySet())) {
            ServerLevel level = server.m_129880_(e.getKey().m_122640_());
            if (level == null) continue;
            Bounty b = e.getValue();
            if (level.m_46467_() < b.expiresAt()) continue;
            ACTIVE.remove(e.getKey());
            broadcast(level, Component.m_237113_(b.hunterName()
                    + " did not kill " + b.targetName()).m_130940_(ChatFormatting.GRAY));
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }

    private static void broadcast(ServerLevel level, Component message) {
        level.m_7654_().m_6846_().m_240416_(message, false);
    }
}
