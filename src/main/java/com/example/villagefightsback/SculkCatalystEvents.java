package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Infected Sculk Catalysts. On any death, the nearest infected catalyst within range makes
 * sculk spread across the floor around the death, locked to that catalyst's colour (see
 * {@link BlockMatcher#sculk}).
 * <p>
 * Spread is a 4-connected BFS over floor blocks through the same candidate gate infection uses,
 * skipping wooden doors and protected structures. The number of blocks converted is the dead
 * entity's max health, clamped to [{@link #MIN_SPREAD}, {@link #MAX_SPREAD}].
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SculkCatalystEvents {

    private static final int ACTIVATE_R = 8;   // search radius around the death for an infected catalyst
    private static final int MIN_SPREAD = 4;   // fewest blocks converted per death
    private static final int MAX_SPREAD = 24;  // most blocks converted per death
    /** Cardinal directions for the body's 4-connected growth. */
    private static final Direction[] HORIZ = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

    private SculkCatalystEvents() {}

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        BlockPos death = event.getEntity().m_20183_();
        // The nearest infected catalyst (rich or fertile) to the death.
        BlockPos best = null;
        boolean bestRich = false;
        String bestColour = "";
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -ACTIVATE_R; dx <= ACTIVATE_R; dx++)
            for (int dy = -ACTIVATE_R; dy <= ACTIVATE_R; dy++)
                for (int dz = -ACTIVATE_R; dz <= ACTIVATE_R; dz++) {
                    cursor.m_122178_(death.m_123341_() + dx, death.m_123342_() + dy, death.m_123343_() + dz);
                    if (!level.m_46749_(cursor)) continue;
                    BlockState state = level.m_8055_(cursor);
                    boolean rich = BlockMatcher.isRichSculkCatalyst(state);
                    if (!rich && !BlockMatcher.isFertileSculkCatalyst(state)) continue;
                    double d = cursor.m_123331_(death);
                    if (d < bestD) {
                        bestD = d;
                        best = cursor.m_7949_();
                        bestRich = rich;
                        bestColour = BlockMatcher.colourOf(state);   // spread matches the nearest catalyst
                    }
                }
        if (best == null) return; // no infected catalyst near the death - nothing seeds
        // Size the growth by the dead entity's max health, clamped to [MIN_SPREAD, MAX_SPREAD].
        int budget = Math.max(MIN_SPREAD, Math.min(MAX_SPREAD, (int) event.getEntity().m_21233_()));
        int placed = spread(level, death, bestRich, bestColour, budget);
        if (placed > 0)
            level.m_5594_(null, best, SoundEvents.f_215740_, SoundSource.BLOCKS, 1f, 1f);
    }

    // ---- contagious growth ------------------------------------------------------------------

    /** Breadth-first conversion of floor blocks around {@code center}; returns how many were placed. */
    private static int spread(ServerLevel level, BlockPos center, boolean rich, String colour, int budget) {
        Block sculk = BlockMatcher.sculk(rich, colour);
        if (sculk == null) return 0;
        BlockState target = sculk.m_49966_();

        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        HashSet<Long> seen = new HashSet<>();
        BlockPos start = floorAt(level, center);
        if (start != null) queue.add(start);

        int placed = 0;
        int guard = 0;
        // The guard bounds the number of visited positions.
        while (!queue.isEmpty() && placed < budget && guard++ < 4096) {
            BlockPos p = queue.poll();
            if (!seen.add(p.m_121878_())) continue;
            BlockState state = level.m_8055_(p);
            if (BlockMatcher.isWoodenDoor(state) || !BlockMatcher.isCandidate(level, p, state)
                    || StructureZones.protectedAt(level, p)) continue;

            level.m_7731_(p, target, 3);
            placed++;
            for (Direction dir : HORIZ) {
                BlockPos n = floorAt(level, p.m_121945_(dir));
                if (n != null && !seen.contains(n.m_121878_())) queue.add(n);
            }
        }
        return placed;
    }

    /** Finds a solid, non-fluid floor block within one block up or down whose space above is air
     *  or replaceable, so growth can step up or down a block but never into a wall. */
    private static BlockPos floorAt(ServerLevel level, BlockPos p) {
        for (int dy = 1; dy >= -1; dy--) {
            BlockPos floor = p.m_6630_(dy);
            if (!level.m_46749_(floor)) continue;
            BlockState floorState = level.m_8055_(floor);
            if (floorState.m_60795_() || !floorState.m_60819_().m_76178_() || !floorState.m_280555_()) continue;
            BlockState support = level.m_8055_(floor.m_7494_());
            if (support.m_60795_() || support.m_247087_()) return floor;
        }
        return null;
    }

}
