package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The macro-hoarder. A node places an Obliteration Furnace beside itself, facing
 * the node, and while the node is at level 4 or higher it keeps the furnace
 * fueled from its own emeralds: one emerald buys a 1200-tick top-up, at most
 * once every 400 ticks, and only while the furnace holds less than 1200 ticks
 * of burn time. No emeralds = the furnace runs dry.
 */
public final class NodeFurnace {
    private NodeFurnace() {}

    private static final int MIN_AWAY = 3;
    private static final int LOW_WATER = 1200;
    private static final int FUEL_COOLDOWN_TICKS = 400; // 1 emerald per 400 ticks at most
    private static final Map<GlobalPos, Long> LAST_FUEL = new HashMap<>();

    /** Places the node's furnace if it has none yet and a spot is free. */
    public static void ensureFor(ServerLevel level, BrainNodeData data, GlobalPos node, BlockPos brain) {
        if (!Config.dariusInflictsObliteration()) return;
        if (data.getNodeFurnace(node) != null) return;
        BlockPos spot = BrainNodeEvents.placeableAsideSpot(level, brain, MIN_AWAY);
        if (spot == null) return;
        BlockState state = ModBlocks.OBLITERATION_FURNACE.get().m_49966_()
                .m_61124_(ObliterationFurnaceBlock.FACING, facingFrom(spot, brain));
        level.m_7731_(spot, state, 3);
        data.setNodeFurnace(node, GlobalPos.m_122643_(level.m_46472_(), spot.m_7949_()));
        LAST_FUEL.remove(node);
        // The first top-up happens right away.
        fuel(level.m_7654_(), data, node, GlobalPos.m_122643_(level.m_46472_(), spot.m_7949_()),
                level.m_46467_());
        level.m_5594_(null, spot, SoundEvents.f_12326_, SoundSource.BLOCKS, 0.8f, 1.4f);
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("An Obliteration Furnace appeared...")
                        .m_130940_(ChatFormatting.RED), false);
    }

    private static Direction facingFrom(BlockPos furnace, BlockPos brain) {
        int dx = brain.m_123341_() - furnace.m_123341_();
        int dz = brain.m_123343_() - furnace.m_123343_();
        if (Math.abs(dx) >= Math.abs(dz)) return dx >= 0 ? Direction.EAST : Direction.WEST;
        return dz >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** Tops up every registered node furnace in a loaded chunk. Also forgets
     *  furnaces whose block is gone. */
    public static void tick(MinecraftServer server, BrainNodeData data) {
        if (!Config.dariusInflictsObliteration() || !data.hasNodeFurnaces()) return;
        for (var link : data.nodeFurnaces()) {
            GlobalPos node = link.getKey();
            GlobalPos furnace = link.getValue();
            ServerLevel level = server.m_129880_(furnace.m_122640_());
            if (level == null || !level.m_46749_(furnace.m_122646_())) continue;
            if (!level.m_8055_(furnace.m_122646_())
                    .m_60713_(ModBlocks.OBLITERATION_FURNACE.get())) {
                data.removeNodeFurnace(node); // torn down or replaced
                LAST_FUEL.remove(node);
                continue;
            }
            fuel(server, data, node, furnace, level.m_46467_());
        }
    }

    private static void fuel(MinecraftServer server, BrainNodeData data,
                             GlobalPos node, GlobalPos furnace, long now) {
        // Paid from the node's own emeralds, only from level 4 on.
        BrainNodeData.Econ econ = data.econ(node);
        if (econ.getLevel() < 4) return;
        Long last = LAST_FUEL.get(node);
        if (last != null && now - last >= 0 && now - last < FUEL_COOLDOWN_TICKS) return;
        ObliterationData od = ObliterationData.get(server);
        if (od.burnTicks(furnace) >= LOW_WATER) return;
        if (econ.getEmeralds() < 1) return; // the wallet is the throttle
        econ.addEmeralds(-1);
        od.addFuel(furnace, LOW_WATER);
        LAST_FUEL.put(node, now);
    }
}
