package com.example.villagefightsback.infection;

import com.example.villagefightsback.RichSheepEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Dresses the ground above a freshly converted path tile with fertile flora: now and then a small
 * tree, or a fertile chorus flower. Only on flat, open ground, never on a structure's tile, and
 * never inside a no-build bubble.
 */
public final class FertileFlora {
    private FertileFlora() {}

    /** Per converted tile: chance a tree grows on it, chance a fertile chorus flower is placed on it. */
    private static final double TREE_CHANCE   = 0.0020;
    private static final double CHORUS_CHANCE = 0.0030;
    /** Chance a rich sheep spawns by a freshly grown tree. */
    private static final float SHEEP_CHANCE = 0.08f;
    private static final int TRUNK_MIN = 4, TRUNK_MAX = 6;

    /** Slots of a {@link #palette}. */
    private static final int LOG = 0, LEAVES = 1, CHORUS = 2;

    /**
     * A colour's three fertile blocks, {@code {log, leaves, chorus flower}}, each falling back to the
     * plain (green) block when no coloured one is registered. Cached per colour.
     */
    private static final Map<String, Block[]> BY_COLOUR = new HashMap<>();

    private static Block[] palette(String colour) {
        // A null colour shares the "" cache entry rather than getting its own.
        String c = colour == null ? "" : colour;
        Block[] cached = BY_COLOUR.get(c);
        if (cached != null) return cached;
        Block[] p = {
            or(byId("fertile_log"     + c), byId("fertile_log")),
            or(byId("fertile_leaves"  + c), byId("fertile_leaves")),
            or(byId("fertile_chorus_flower" + c), byId("fertile_chorus_flower")),
        };
        // Only cache once the log and leaves were both found; otherwise look them up again next time.
        if (p[LOG] != null && p[LEAVES] != null) BY_COLOUR.put(c, p);
        return p;
    }
    private static Block or(Block coloured, Block green) { return coloured != null ? coloured : green; }
    private static Block byId(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thevillagefightsback", name));
    }

    /** Called on a converted path tile. Rolls each flora effect and, if it lands, grows it. */
    public static void onConverted(ServerLevel level, BlockPos converted,
                                   StructureZones zones, MarkerZones marks, String colour) {
        // A null level or tile does nothing. A null zones or marks throws inside the try below and
        // is likewise ignored.
        if (level == null || converted == null) return;
        // Any failure while dressing the tile is swallowed, so the tile is simply left undressed.
        try {
            BlockPos up = converted.m_7494_();
            if (!level.m_46749_(up)) return;
            if (zones.contains(up)) return;                 // never dress a structure's tile
            // Never grow inside a no-build bubble.
            if (marks.blocked(up.m_123341_(), up.m_123342_(), up.m_123343_())) return;
            if (!level.m_8055_(up).m_60795_()) return;    // needs open air to grow into

            // Flora only takes a flat spot: the four neighbours of the converted tile must be solid
            // ground with air above them.
            if (!flatOpenSurface(level, converted)) return;

            RandomSource r = level.m_213780_();
            double roll = r.m_188500_();
            // One roll serves both effects, so a tile never gets both. Below 0.002 it grows a
            // tree, from 0.002 up to 0.005 it places a chorus flower, and otherwise nothing
            // happens.
            if (roll < TREE_CHANCE) {
                tryGrowTree(level, up, zones, colour);
            } else if (roll < TREE_CHANCE + CHORUS_CHANCE) {
                tryPlaceChorus(level, up, colour);
            }
        } catch (Throwable ignored) {}
    }

    /** Are the four tiles around {@code floor} loaded, solid ground topped with air? */
    private static boolean flatOpenSurface(ServerLevel level, BlockPos floor) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = floor.m_121945_(d);
            if (!level.m_46749_(side)) return false;
            if (!level.m_8055_(side).m_280555_()) return false;
            if (!level.m_8055_(side.m_7494_()).m_60795_()) return false;
        }
        return true;
    }

    /** Grow a small fertile tree at {@code pos}, but only if there is real air and headroom for it. */
    public static void tryGrowTree(ServerLevel level, BlockPos pos, StructureZones zones, String colour) {
        Block[] pal = palette(colour);
        Block fertileLog = pal[LOG], fertileLeaves = pal[LEAVES];
        // This is public, so it does its own loaded, air and zone checks. It does not check the
        // no-build bubble or flatness the way onConverted does.
        if (fertileLog == null || fertileLeaves == null) return;
        RandomSource r = level.m_213780_();
        // Trunk height is 4 to 6 inclusive. The headroom loop then covers trunk + 2 cells, e.g. dy
        // 0 to 6 for a trunk of 5.
        int trunk = TRUNK_MIN + r.m_188503_(TRUNK_MAX - TRUNK_MIN + 1);

        // Headroom: trunk height plus the canopy above it.
        for (int dy = 0; dy < trunk + 2; dy++) {
            BlockPos t = pos.m_6630_(dy);
            if (!level.m_46749_(t) || !level.m_8055_(t).m_60795_()) return;
            if (zones.contains(t)) return;
        }
        // Canopy footprint must be free too (so we never overwrite anything).
        int top = trunk - 1;
        // With trunk 5, top is 4 and the canopy spans dy 3 to 5 over a 5x5 square. The lower two
        // layers share heights with the trunk, which is still air at this point.
        for (int dy = top - 1; dy <= top + 1; dy++)
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                BlockPos l = pos.m_7918_(dx, dy, dz);
                if (!level.m_46749_(l)) return;
                if (!level.m_8055_(l).m_60795_()) return;
                if (zones.contains(l)) return;
            }

        // Trunk (Y-axis logs read as a proper tree).
        BlockState log = fertileLog.m_49966_();
        if (fertileLog instanceof RotatedPillarBlock
                && log.m_61138_(BlockStateProperties.f_61365_))
            log = log.m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y);
        // Flag 3 notifies neighbours and sends the change to clients.
        for (int dy = 0; dy < trunk; dy++) level.m_7731_(pos.m_6630_(dy), log, 3);

        // Three-layer leafy canopy.
        BlockState leaves = fertileLeaves.m_49966_();
        placeLeafLayer(level, pos, top - 1, 2, leaves);
        placeLeafLayer(level, pos, top,     2, leaves);
        placeLeafLayer(level, pos, top + 1, 1, leaves);

        // Now and then a rich sheep turns up by the new tree.
        RichSheepEntity.trySpawn(level, pos, SHEEP_CHANCE);
    }

    /**
     * Radius 2 fills up to 20 cells (5x5 less corners and centre), and radius 1 fills up to 5 (3x3
     * less corners). Only air is replaced, so the trunk is never overwritten.
     */
    private static void placeLeafLayer(ServerLevel level, BlockPos base, int dy, int radius, BlockState leaves) {
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            if (dx == 0 && dz == 0 && radius > 1) continue; // trunk space (the crown's top layer has none)
            if (Math.abs(dx) == radius && Math.abs(dz) == radius) continue; // round the corners
            BlockPos l = base.m_7918_(dx, dy, dz);
            if (level.m_46749_(l) && level.m_8055_(l).m_60795_())
                level.m_7731_(l, leaves, 3);
        }
    }

    /** Place a fertile chorus flower on {@code pos} if it's open and has air above. */
    private static void tryPlaceChorus(ServerLevel level, BlockPos pos, String colour) {
        Block fertileChorusFlower = palette(colour)[CHORUS];
        if (fertileChorusFlower == null) return;
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) return;
        BlockPos up = pos.m_7494_();
        if (!level.m_46749_(up) || !level.m_8055_(up).m_60795_()) return;
        level.m_7731_(pos, fertileChorusFlower.m_49966_(), 3);
    }
}
