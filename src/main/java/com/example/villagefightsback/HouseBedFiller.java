package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * Places beds in the houses around a village center.
 *
 * Scans the area around the center for roofed floor cells, groups connected cells
 * into rooms, and keeps the rooms that look like walled, roughly rectangular houses.
 * Each such room is registered as a structure zone, and — where it has no bed yet —
 * gets up to a couple of foot/head bed pairs, preferably against a wall.
 */
public final class HouseBedFiller {

    private HouseBedFiller() {}

    /** Horizontal scan radius around the center. */
    private static final int RADIUS = 32;
    /** Vertical distance scanned below and above the center. */
    private static final int Y_BAND = 8;
    /** Max blocks above the floor to search for a roof. */
    private static final int ROOF_MAX = 6;
    /** Room (flood-fill) size bounds — too small is a passage, too big is open space. */
    private static final int MIN_ROOM = 4;
    private static final int MAX_ROOM = 400;
    /** A house's footprint is a roughly rectangular box: its bounding box must be
     *  between MIN_DIM and MAX_DIM on each side, and the room must fill at least
     *  RECT_FILL of that box. */
    private static final int MIN_DIM = 2;
    private static final int MAX_DIM = 16;
    private static final double RECT_FILL = 0.7;
    /** A house must have at least this many distinct building blocks bordering its floor. */
    private static final int MIN_WALL_BLOCKS = 4;
    /** Beds placed per qualifying house room. */
    private static final int BEDS_PER_ROOM = 2;
    /** Stop filling further rooms once this many beds have been placed. */
    private static final int MAX_BEDS = 60;

    /**
     * Scan the area around {@code center} for walled house rooms and bed them.
     * Returns the number of beds placed.
     */
    public static int fill(ServerLevel level, BlockPos center) {
        Set<BlockPos> interior = new HashSet<>();
        scan(level, center, interior);

        int placed = 0;
        // visited is shared across rooms, so each cell joins at most one room, including cells of
        // rooms rejected below. HashSet order means which rooms come before the cap is not fixed.
        Set<BlockPos> visited = new HashSet<>();
        for (BlockPos start : interior) {
            // The cap is only checked between rooms, so a room can push the total past it: 59
            // placed plus a two-bed room gives 61.
            if (placed >= MAX_BEDS) break;
            if (visited.contains(start)) continue;

            List<BlockPos> room = floodFill(start, interior, visited);
            if (room.size() < MIN_ROOM || room.size() > MAX_ROOM) continue;
            if (!isRectangularHouse(room)) continue;
            Set<BlockPos> roomSet = new HashSet<>(room);
            // Only walled rooms count as houses; only they are protected and bedded.
            if (!wallsAreBuilt(level, room, roomSet)) continue;
            // Protection comes before the bed check, so walled rooms that already have a bed are
            // still registered.
            protectRoom(level, room);
            if (roomHasBed(level, room)) continue;

            Set<BlockPos> doorway = doorwayCells(level, room, roomSet);
            placed += placeBeds(level, room, roomSet, doorway);
        }
        return placed;
    }

    /** Collect standing, roofed floor cells within the box. */
    private static void scan(ServerLevel level, BlockPos center, Set<BlockPos> interior) {
        // 65 × 65 columns over 17 levels gives 71,825 positions per call.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                for (int dy = -Y_BAND; dy <= Y_BAND; dy++) {
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(p).m_60795_() && isInteriorFloor(level, p)) {
                        interior.add(p.m_7949_());
                    }
                }
            }
        }
    }

    /** Standing on solid ground, with at least 2 blocks of headroom and a roof
     *  within {@value #ROOF_MAX} blocks above. */
    private static boolean isInteriorFloor(ServerLevel level, BlockPos p) {
        // Together with the air check in scan, both this cell and the one above are air: two
        // blocks to stand in.
        if (!level.m_8055_(p.m_7494_()).m_60795_()) return false;
        BlockPos below = p.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
        // Worked: with the floor block at y=64, cells 65 and 66 are air, and a roof anywhere from
        // 67 to 71 counts.
        for (int k = 2; k <= ROOF_MAX; k++) { // start at 2: need real headroom to stand
            if (!level.m_8055_(p.m_6630_(k)).m_60795_()) return true; // found a roof within headroom
        }
        // Nothing solid up to six blocks above means open sky or a high hall, not an interior.
        return false;
    }

    private static List<BlockPos> floodFill(BlockPos start, Set<BlockPos> interior, Set<BlockPos> visited) {
        List<BlockPos> room = new ArrayList<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            room.add(p);
            // An interior cell needs air at itself and a solid top face beneath it, so no two
            // interior cells sit directly on top of each other. Rooms grow horizontally, and a
            // one-block step in the floor splits them.
            for (Direction d : Direction.values()) {
                BlockPos n = p.m_121945_(d);
                if (interior.contains(n) && visited.add(n)) queue.add(n);
            }
        }
        return room;
    }

    /** Register the room's bounding box as a structure zone. */
    private static void protectRoom(ServerLevel level, List<BlockPos> room) {
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        // In the box, minY - 1 takes in the floor blocks, and maxY + ROOF_MAX reaches the highest
        // roof isInteriorFloor accepts.
        for (BlockPos p : room) {
            minX = Math.min(minX, p.m_123341_()); maxX = Math.max(maxX, p.m_123341_());
            minY = Math.min(minY, p.m_123342_()); maxY = Math.max(maxY, p.m_123342_());
            minZ = Math.min(minZ, p.m_123343_()); maxZ = Math.max(maxZ, p.m_123343_());
        }
        // One block of margin around the room (out onto the walls and floor), and up
        // to the roof search height.
        StructureZones.get(level)
                .addBox(minX - 1, minY - 1, minZ - 1, maxX + 1, maxY + ROOF_MAX, maxZ + 1);
    }

    /** A house's cells fill at least {@value #RECT_FILL} of their bounding box, and
     *  that box is house-sized. */
    private static boolean isRectangularHouse(List<BlockPos> room) {
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        Set<Long> footprint = new HashSet<>();
        for (BlockPos p : room) {
            minX = Math.min(minX, p.m_123341_()); maxX = Math.max(maxX, p.m_123341_());
            minZ = Math.min(minZ, p.m_123343_()); maxZ = Math.max(maxZ, p.m_123343_());
            // x goes in the high 32 bits and z in the low 32, masked so a negative z can't spill
            // into x. Cells at several heights over one column count once.
            footprint.add(((long) p.m_123341_() << 32) ^ (p.m_123343_() & 0xFFFFFFFFL));
        }
        int w = maxX - minX + 1;
        int d = maxZ - minZ + 1;
        if (w < MIN_DIM || d < MIN_DIM || w > MAX_DIM || d > MAX_DIM) return false;
        // Worked: a 5 × 4 box has 20 columns and needs at least 14 of them filled. Boxes cap at 16
        // × 16 = 256 columns, so a room above 256 cells must span several heights.
        return (double) footprint.size() / (w * d) >= RECT_FILL;
    }

    /** The room is walled once at least {@value #MIN_WALL_BLOCKS} distinct cells
     *  horizontally bordering its floor are building blocks. */
    private static boolean wallsAreBuilt(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet) {
        int built = 0;
        Set<BlockPos> seen = new HashSet<>();
        for (BlockPos c : room) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos n = c.m_121945_(dir);
                // seen keeps a wall block that touches two floor cells, as at a corner, from
                // counting twice. Only blocks level with the floor cells are checked.
                if (roomSet.contains(n) || !seen.add(n)) continue;
                if (isBuildingBlock(level.m_8055_(n)) && ++built >= MIN_WALL_BLOCKS) return true;
            }
        }
        return false;
    }

    /** A building block: one of two block tags, or one of a fixed set of blocks. */
    private static boolean isBuildingBlock(BlockState state) {
        if (state.m_204336_(BlockTags.f_13106_)
                || state.m_204336_(BlockTags.f_13090_)) return true;
        return state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50079_)
                || state.m_60713_(Blocks.f_50222_)
                || state.m_60713_(Blocks.f_50223_)
                || state.m_60713_(Blocks.f_50224_)
                || state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_50062_)
                || state.m_60713_(Blocks.f_50064_)
                || state.m_60713_(Blocks.f_50471_)
                || state.m_60713_(Blocks.f_50063_);
    }

    private static boolean roomHasBed(ServerLevel level, List<BlockPos> room) {
        for (BlockPos c : room) {
            if (level.m_8055_(c).m_60734_() instanceof BedBlock) return true;
            // A bed is not air, so it never becomes a room cell; it is found as a horizontal
            // neighbour of one.
            for (Direction d : Direction.Plane.HORIZONTAL)
                if (level.m_8055_(c.m_121945_(d)).m_60734_() instanceof BedBlock) return true;
        }
        return false;
    }

    /** Cells in or beside a doorway — a bed must not block a door or passage. */
    private static Set<BlockPos> doorwayCells(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet) {
        Set<BlockPos> blocked = new HashSet<>();
        for (BlockPos c : room) {
            boolean doorway = level.m_8055_(c).m_60734_() instanceof DoorBlock
                    || level.m_8055_(c.m_7494_()).m_60734_() instanceof DoorBlock;
            Direction openDir = null;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockState ns = level.m_8055_(c.m_121945_(dir));
                if (ns.m_60734_() instanceof DoorBlock
                        || (ns.m_60795_() && !roomSet.contains(c.m_121945_(dir)))) {
                    doorway = true;
                    openDir = dir; // a doorway exit runs this way
                }
            }
            // When several sides are open, openDir is the last one in Plane.HORIZONTAL order. Only
            // the cell opposite that side is also blocked, and it may lie outside the room.
            if (doorway) {
                blocked.add(c);
                // Also keep the cell just inside the doorway free.
                if (openDir != null) blocked.add(c.m_121945_(openDir.m_122424_()));
            }
        }
        return blocked;
    }

    /**
     * Place up to {@link #BEDS_PER_ROOM} beds. Each bed is a FOOT/HEAD pair
     * sharing a facing direction, both cells free air in the room and outside
     * the doorway cells.
     */
    private static int placeBeds(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet, Set<BlockPos> blocked) {
        int placed = 0;
        Set<BlockPos> used = new HashSet<>();
        // Pass 0 demands a non-air block just past the head (a bed against a wall);
        // pass 1 drops that requirement.
        for (int pass = 0; pass < 2 && placed < BEDS_PER_ROOM; pass++) {
            // Pass 1 runs only if pass 0 placed fewer than two beds; beds from pass 0 stay and
            // count toward the limit.
            boolean preferWall = pass == 0;
            for (BlockPos foot : room) {
                if (placed >= BEDS_PER_ROOM) break;
                if (blocked.contains(foot) || used.contains(foot)) continue;
                // This is rechecked against the world, since beds placed earlier in this call
                // already fill cells.
                if (!level.m_8055_(foot).m_60795_()) continue;

                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos head = foot.m_121945_(dir);
                    if (!roomSet.contains(head) || blocked.contains(head) || used.contains(head)) continue;
                    if (!level.m_8055_(head).m_60795_()) continue;
                    // dir points from foot to head, so the wall check looks one block beyond the
                    // head along the same line.
                    if (preferWall && level.m_8055_(head.m_121945_(dir)).m_60795_()) continue;

                    // Both halves get the same facing, dir, pointing from foot toward head.
                    BlockState bed = Blocks.f_50028_.m_49966_()
                            .m_61124_(HorizontalDirectionalBlock.f_54117_, dir);
                    level.m_7731_(foot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT), 3);
                    level.m_7731_(head, bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD), 3);
                    used.add(foot);
                    used.add(head);
                    placed++;
                    break;
                }
            }
        }
        return placed;
    }
}
