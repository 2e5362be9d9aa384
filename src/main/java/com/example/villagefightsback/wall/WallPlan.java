package com.example.villagefightsback.wall;

import com.example.villagefightsback.AbstractNodeBlock;
import com.example.villagefightsback.VillageBrainNodeBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A planned wall ring around one brain node, as made by {@link WallPlanner}: its columns in
 * angular order, the doors (runs of fake-gate columns, one gate each), the builders' temporary
 * scaffolds and whether the whole ring stands. Saved inside BrainNodeData.
 */
public class WallPlan {
    private final GlobalPos brainNode;
    private final List<List<WallBlock>> columns;
    private final List<WallBlock> blocks = new ArrayList<>();
    private final Map<Long, WallBlock> byPos = new HashMap<>();
    /** Index of the first column of each door, and that column's lowest gate block. */
    private final int[] doorColumns;
    private final List<BlockPos> gates = new ArrayList<>();
    private final Set<BlockPos> scaffoldTemp = new HashSet<>();
    private final double radius;
    private boolean complete;
    private long startTick;
    private int cursor;
    /** Column footprint: wall columns plus the ground they enclose, over a padded bounding box. */
    private boolean[] inside;
    private int boxX, boxZ, boxW, boxH;

    public WallPlan(GlobalPos brainNode, List<List<WallBlock>> columns) {
        this.brainNode = brainNode;
        this.columns = columns;
        BlockPos c = brainNode.m_122646_();
        double r = 0;
        List<Integer> doors = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            BlockPos gate = null;
            for (WallBlock wb : columns.get(i)) {
                blocks.add(wb);
                byPos.put(wb.pos().m_121878_(), wb);
                double dx = wb.pos().m_123341_() - c.m_123341_(), dz = wb.pos().m_123343_() - c.m_123343_();
                r = Math.max(r, Math.sqrt(dx * dx + dz * dz));
                boolean fake = wb.type() == WallBlock.BlockType.FAKE_COBBLE || wb.type() == WallBlock.BlockType.FAKE_OBSIDIAN;
                if (fake && (gate == null || wb.pos().m_123342_() < gate.m_123342_())) gate = wb.pos();
            }
            if (gate == null) continue;
            // The second column of a two-wide door joins the door already found beside it.
            boolean joined = false;
            for (BlockPos g : gates)
                if (Math.abs(g.m_123341_() - gate.m_123341_()) + Math.abs(g.m_123343_() - gate.m_123343_()) == 1) joined = true;
            if (!joined) { gates.add(gate); doors.add(i); }
        }
        this.radius = r;
        this.doorColumns = doors.stream().mapToInt(Integer::intValue).toArray();
    }

    public GlobalPos brainNode() { return brainNode; }

    /** One gate per door: the lowest fake-gate block of the door's first column. */
    public List<BlockPos> gates() { return gates; }

    public int[] doorColumns() { return doorColumns; }

    public BlockPos doorBasePos(int doorIndex) {
        return doorIndex >= 0 && doorIndex < gates.size() ? gates.get(doorIndex) : null;
    }

    public Iterable<WallBlock> blocks() { return blocks; }

    public WallBlock blockAt(BlockPos pos) { return byPos.get(pos.m_121878_()); }

    public Collection<BlockPos> scaffoldTemp() { return scaffoldTemp; }

    public boolean isComplete() { return complete; }

    public void setStartTick(long gameTime) { startTick = gameTime; }

    /** Farthest horizontal distance of a wall block from the brain node. */
    public double radius() { return radius; }

    /** Villagers this close to the node help build: the ring plus a 16-block margin. */
    public double joinRadiusSqr() { return (radius + 16) * (radius + 16); }

    /** The world already holds this entry's block (a node standing in the line counts as done). */
    public boolean satisfied(ServerLevel level, WallBlock wb) {
        BlockState s = level.m_8055_(wb.pos());
        return s.m_60713_(wb.toState().m_60734_()) || isNode(s);
    }

    private static boolean isNode(BlockState s) {
        Block b = s.m_60734_();
        return b instanceof VillageBrainNodeBlock || b instanceof AbstractNodeBlock;
    }

    /** Rescans the world; an unloaded block counts as missing. */
    public boolean recheckCompletion(ServerLevel level) {
        for (WallBlock wb : blocks)
            if (!level.m_46749_(wb.pos()) || !satisfied(level, wb)) return complete = false;
        return complete = true;
    }

    /** Places every missing block of the next few unfinished columns; returns the blocks placed. */
    public int raiseDirectlyStep(ServerLevel level, int columnsPerCall) {
        int placed = 0, worked = 0;
        for (int n = 0; n < columns.size() && worked < columnsPerCall; n++) {
            List<WallBlock> col = columns.get(cursor);
            cursor = (cursor + 1) % columns.size();
            boolean any = false;
            for (WallBlock wb : col) {
                if (!level.m_46749_(wb.pos()) || satisfied(level, wb)) continue;
                level.m_7731_(wb.pos(), wb.toState(), 3);
                placed++;
                any = true;
            }
            if (any) worked++;
        }
        return placed;
    }

    /** Whether the column of {@code pos} is a wall column or lies inside the ring. */
    public boolean contains(BlockPos pos) {
        if (inside == null) footprint();
        int x = pos.m_123341_() - boxX, z = pos.m_123343_() - boxZ;
        return x >= 0 && z >= 0 && x < boxW && z < boxH && inside[z * boxW + x];
    }

    /** Floods the padded box from its corner around the wall columns; what the flood misses is inside. */
    private void footprint() {
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (WallBlock wb : blocks) {
            minX = Math.min(minX, wb.pos().m_123341_()); maxX = Math.max(maxX, wb.pos().m_123341_());
            minZ = Math.min(minZ, wb.pos().m_123343_()); maxZ = Math.max(maxZ, wb.pos().m_123343_());
        }
        if (blocks.isEmpty()) { inside = new boolean[0]; return; }
        boxX = minX - 1; boxZ = minZ - 1; boxW = maxX - minX + 3; boxH = maxZ - minZ + 3;
        boolean[] wall = new boolean[boxW * boxH], out = new boolean[boxW * boxH];
        for (WallBlock wb : blocks) wall[(wb.pos().m_123343_() - boxZ) * boxW + wb.pos().m_123341_() - boxX] = true;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        out[0] = true;
        queue.add(0);
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % boxW, z = i / boxW;
            int[][] next = {{x + 1, z}, {x - 1, z}, {x, z + 1}, {x, z - 1}};
            for (int[] n : next) {
                if (n[0] < 0 || n[1] < 0 || n[0] >= boxW || n[1] >= boxH) continue;
                int j = n[1] * boxW + n[0];
                if (wall[j] || out[j]) continue;
                out[j] = true;
                queue.add(j);
            }
        }
        inside = new boolean[out.length];
        for (int i = 0; i < out.length; i++) inside[i] = !out[i];
    }

    // ---- persistence ----

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("dim", brainNode.m_122640_().m_135782_().toString());
        tag.m_128356_("node", brainNode.m_122646_().m_121878_());
        tag.m_128379_("complete", complete);
        tag.m_128356_("start", startTick);
        int[] sizes = new int[columns.size()];
        long[] packed = new long[blocks.size() * 2];
        int i = 0;
        for (int c = 0; c < columns.size(); c++) {
            sizes[c] = columns.get(c).size();
            for (WallBlock wb : columns.get(c)) {
                packed[i++] = wb.pos().m_121878_();
                packed[i++] = wb.type().ordinal() | (wb.facing() == null ? 0 : wb.facing().ordinal() + 1) << 4
                        | (wb.topHalf() ? 1 << 8 : 0) | wb.course() << 9;
            }
        }
        tag.m_128385_("sizes", sizes);
        tag.m_128388_("blocks", packed);
        tag.m_128388_("scaffold", scaffoldTemp.stream().mapToLong(BlockPos::m_121878_).toArray());
        return tag;
    }

    public static WallPlan load(CompoundTag tag) {
        ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("dim")));
        int[] sizes = tag.m_128465_("sizes");
        long[] packed = tag.m_128467_("blocks");
        List<List<WallBlock>> columns = new ArrayList<>();
        int i = 0;
        for (int size : sizes) {
            List<WallBlock> col = new ArrayList<>();
            for (int k = 0; k < size && i + 1 < packed.length; k++, i += 2) {
                int meta = (int) packed[i + 1];
                int face = (meta >> 4 & 15) - 1;
                col.add(new WallBlock(BlockPos.m_122022_(packed[i]), WallBlock.BlockType.values()[meta & 15],
                        face < 0 ? null : Direction.values()[face], (meta & 1 << 8) != 0, meta >> 9));
            }
            columns.add(col);
        }
        WallPlan plan = new WallPlan(GlobalPos.m_122643_(dim, BlockPos.m_122022_(tag.m_128454_("node"))), columns);
        plan.complete = tag.m_128471_("complete");
        plan.startTick = tag.m_128454_("start");
        for (long l : tag.m_128467_("scaffold")) plan.scaffoldTemp.add(BlockPos.m_122022_(l));
        return plan;
    }
}
