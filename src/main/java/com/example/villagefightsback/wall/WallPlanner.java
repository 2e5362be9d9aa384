package com.example.villagefightsback.wall;

import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Contour wall planner. Builds a closed ring of wall columns around a cluster
 * of beds, laid on the terrain surface, with loopholes, ladders, torches and
 * evenly spaced doors. Fully deterministic from the beds: same village -> same
 * wall.
 */
public final class WallPlanner {

    /** Minimum number of distinct bed columns needed to plan a wall. */
    public static final int MIN_BEDS = 4;

    private static final int CLEARANCE = 5;   // disc radius around each bed column
    /** A gap of at least this many non-surface blocks below a surface is looked through. */
    private static final int FLOAT_GAP = 10;
    private static final int MAX_GRID = 48400;       // 220 x 220 cobble ceiling
    private static final int MAX_GRID_OUTER = 102400; // 320 x 320 ceiling for the obsidian ring
    private static final int MAX_COLUMNS = 1000;
    private static final int MAX_BLOCKS = 6500;
    private static final int DOOR_SPACING = 30;      // one opening per ~30 wall columns
    private static final int MAX_DOORS = 12;
    private static final int MAX_WALL_ELEVATION = 10; // cobble wall foot must lie within this of the brain's Y
    private static final int CLUSTER_LINK = 24;      // beds within this distance are one colony

    private WallPlanner() {
    }

    /** Cobble contour wall. May return null (degenerate village / abort). */
    public static WallPlan plan(ServerLevel level, GlobalPos brainNode, List<BlockPos> beds) {
        return plan(level, brainNode, beds, false);
    }

    /**
     * Contour wall around the colony. {@code obsidian} = hardest tier: obsidian
     * materials, a convex ring, a larger footprint ceiling and no elevation limit.
     * May return null.
     */
    public static WallPlan plan(ServerLevel level, GlobalPos brainNode, List<BlockPos> beds, boolean obsidian) {
        List<int[]> all = distinctXz(beds);
        List<int[]> pts = mainCluster(all, brainNode);     // the colony around the node...
        StructureZones zones = StructureZones.get(level);
        if (!zones.isEmpty()) {
            // ...plus other beds whose column crosses a foreign structure zone,
            // so the wall closes around the whole structure.
            Set<Long> have = new HashSet<>();
            for (int[] q : pts) have.add(((long) q[0] << 32) ^ (q[1] & 0xFFFFFFFFL));
            for (int[] q : all) {
                if (have.add(((long) q[0] << 32) ^ (q[1] & 0xFFFFFFFFL))
                        && zones.intersectsForeign(q[0], level.m_141937_(), q[1],
                        q[0], level.m_151558_() - 1, q[1])) {
                    pts.add(q);
                }
            }
        }
        if (pts.size() < MIN_BEDS) {
            return null;
        }
        WallPlan p = build(level, brainNode, pts, obsidian, obsidian);
        // a cobble ring that failed as a contour gets one more try as a convex ring
        if (p == null && !obsidian) {
            p = build(level, brainNode, pts, false, true);
        }
        return p;
    }

    private static WallPlan build(ServerLevel level, GlobalPos brainNode, List<int[]> pts,
                                  boolean obsidian, boolean convex) {

        // ---- 1. footprint grid = union of discs around the beds -----------
        double[] c = centroid(pts);
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (int[] p : pts) {
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minZ = Math.min(minZ, p[1]);
            maxZ = Math.max(maxZ, p[1]);
        }
        // slack beyond the disc radius so the grid border stays outside the ring
        final int pad = 7;
        int ox = minX - pad, oz = minZ - pad;
        int W = maxX + pad - ox + 1, H = maxZ + pad - oz + 1;
        if ((long) W * H > (obsidian ? MAX_GRID_OUTER : MAX_GRID)) {
            return null;
        }

        // interior grid: true = inside the wall
        boolean[] interior = new boolean[W * H];
        for (int[] p : pts) {
            markDisc(interior, W, H, p[0] - ox, p[1] - oz);
        }
        if (!convex) {
            // minimum-spanning-tree tubes connect the bed discs
            for (int[] e : spanningEdges(pts)) {
                int[] a = pts.get(e[0]), b = pts.get(e[1]);
                rasterizeTube(interior, W, H, a[0] - ox, a[1] - oz, b[0] - ox, b[1] - oz);
            }
            // fill enclosed holes so the wall is one closed contour
            fillEnclosed(interior, W, H);
        }
        if (convex) {
            convexify(interior, W, H);   // the colony's convex hull, one perimeter
        }

        // ---- 2. boundary columns + doors ----------------------------------
        List<Col> cells = new ArrayList<>();
        for (int gz = 0; gz < H; gz++) {
            for (int gx = 0; gx < W; gx++) {
                if (!interior[gz * W + gx]) {
                    continue;
                }
                boolean wN = !cell(interior, W, H, gx, gz - 1);
                boolean wS = !cell(interior, W, H, gx, gz + 1);
                boolean wE = !cell(interior, W, H, gx + 1, gz);
                boolean wW = !cell(interior, W, H, gx - 1, gz);
                int cnt = (wN ? 1 : 0) + (wS ? 1 : 0) + (wE ? 1 : 0) + (wW ? 1 : 0);
                if (cnt == 0) {
                    continue; // interior
                }
                Direction o = cnt >= 2 ? null   // corner: no single outward face
                        : wN ? Direction.NORTH : wS ? Direction.SOUTH : wE ? Direction.EAST : Direction.WEST;
                cells.add(new Col(ox + gx, oz + gz, o));
            }
        }
        if (cells.isEmpty() || cells.size() > MAX_COLUMNS) {
            return null;
        }

        // angular order around the centroid, for even door spacing
        cells.sort(Comparator.comparingDouble(cc -> Math.atan2(cc.z - c[1], cc.x - c[0])));
        int doorCount = Math.max(1, Math.min(MAX_DOORS, Math.round(cells.size() / (float) DOOR_SPACING)));
        Set<Long> doors = pickDoors(cells, doorCount);

        // ---- 3. resolve each column: surface, skip rules ------------------
        int minY = level.m_141937_();
        int n = cells.size();
        int[] surf = new int[n];   // terrain surface Y under the column
        int[] foot = new int[n];   // lowest solid Y the plug fill starts above
        boolean[] skip = new boolean[n];
        for (int i = 0; i < n; i++) {
            Col col = cells.get(i);
            // never query an unloaded chunk
            if (!level.m_7232_(col.x >> 4, col.z >> 4)) {
                skip[i] = true;
                continue;
            }
            int sy = surfaceY(level, col.x, col.z, minY);
            surf[i] = sy;
            foot[i] = sy;
            if (sy <= minY) {
                skip[i] = true;
                continue;
            }
            BlockState ground = level.m_8055_(new BlockPos(col.x, sy, col.z));
            if (!ground.m_280555_()) {
                if (ground.m_60819_().m_205070_(FluidTags.f_13132_)) {
                    skip[i] = true;     // lava: never build into it
                    continue;
                }
                if (ground.m_60819_().m_205070_(FluidTags.f_13131_)) {
                    // water: plug the column up from the solid bed below it;
                    // no solid bed -> skip
                    int bed = solidUnder(level, col.x, sy, col.z, minY);
                    if (bed <= minY) {
                        skip[i] = true;
                        continue;
                    }
                    foot[i] = bed;
                }
            }
            // cobble walls only where the foot is close to the brain's height
            if (!obsidian
                    && Math.abs(foot[i] - brainNode.m_122646_().m_123342_()) > MAX_WALL_ELEVATION) {
                skip[i] = true;
            }
        }

        // ---- 4. expand ------------------------------------------------------
        List<List<WallBlock>> columns = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < n; i++) {
            if (skip[i]) {
                continue;
            }
            Col col = cells.get(i);
            List<WallBlock> colBlocks = new ArrayList<>();
            expandColumn(col, surf[i], foot[i] + 1, colBlocks,
                    doors.contains(pack(col.x, col.z)), obsidian);
            if (!colBlocks.isEmpty()) {
                columns.add(colBlocks);
                total += colBlocks.size();
            }
            if (total > MAX_BLOCKS) {
                return null;    // too large: no wall
            }
        }
        if (columns.isEmpty()) {
            return null;
        }
        return new WallPlan(brainNode, columns);
    }

    /**
     * The colony: beds within CLUSTER_LINK of each other, linked transitively
     * (breadth-first, spatial-hash bucketed), starting from the bed nearest the
     * brain node.
     */
    private static List<int[]> mainCluster(List<int[]> pts, GlobalPos brainNode) {
        int n = pts.size();
        if (n <= 1) {
            return pts;
        }
        Map<Long, List<Integer>> buckets = new HashMap<>();
        for (int i = 0; i < n; i++) {
            buckets.computeIfAbsent(bucketKey(pts.get(i)[0], pts.get(i)[1]),
                    k -> new ArrayList<>()).add(i);
        }
        int seed = 0;
        long bestD = Long.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            long dx = pts.get(i)[0] - brainNode.m_122646_().m_123341_();
            long dz = pts.get(i)[1] - brainNode.m_122646_().m_123343_();
            long d = dx * dx + dz * dz;
            if (d < bestD) {
                bestD = d;
                seed = i;
            }
        }
        long link2 = (long) CLUSTER_LINK * CLUSTER_LINK;
        boolean[] seen = new boolean[n];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        seen[seed] = true;
        queue.add(seed);
        List<int[]> out = new ArrayList<>();
        while (!queue.isEmpty()) {
            int[] a = pts.get(queue.poll());
            out.add(a);
            long cx = Math.floorDiv(a[0], CLUSTER_LINK), cz = Math.floorDiv(a[1], CLUSTER_LINK);
            for (long gx = cx - 1; gx <= cx + 1; gx++) {
                for (long gz = cz - 1; gz <= cz + 1; gz++) {
                    List<Integer> bucket = buckets.get((gx << 32) ^ (gz & 0xFFFFFFFFL));
                    if (bucket == null) {
                        continue;
                    }
                    for (int j : bucket) {
                        if (seen[j]) {
                            continue;
                        }
                        int[] b = pts.get(j);
                        long dx = a[0] - b[0], dz = a[1] - b[1];
                        if (dx * dx + dz * dz <= link2) {
                            seen[j] = true;
                            queue.add(j);
                        }
                    }
                }
            }
        }
        return out;
    }

    private static long bucketKey(int x, int z) {
        long gx = Math.floorDiv(x, CLUSTER_LINK), gz = Math.floorDiv(z, CLUSTER_LINK);
        return (gx << 32) ^ (gz & 0xFFFFFFFFL);
    }

    /** Flood the grid from its border; whatever the flood cannot reach and
     *  the interior did not claim is an enclosed hole and is filled so the
     *  ring has no gap. */
    private static void fillEnclosed(boolean[] interior, int W, int H) {
        boolean[] outside = new boolean[W * H];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int gx = 0; gx < W; gx++) {
            flood(interior, outside, queue, W, H, gx, 0);
            flood(interior, outside, queue, W, H, gx, H - 1);
        }
        for (int gz = 0; gz < H; gz++) {
            flood(interior, outside, queue, W, H, 0, gz);
            flood(interior, outside, queue, W, H, W - 1, gz);
        }
        while (!queue.isEmpty()) {
            int idx = queue.poll(), gx = idx % W, gz = idx / W;
            flood(interior, outside, queue, W, H, gx + 1, gz);
            flood(interior, outside, queue, W, H, gx - 1, gz);
            flood(interior, outside, queue, W, H, gx, gz + 1);
            flood(interior, outside, queue, W, H, gx, gz - 1);
        }
        for (int i = 0; i < interior.length; i++) {
            if (!interior[i] && !outside[i]) {
                interior[i] = true;
            }
        }
    }

    private static void flood(boolean[] interior, boolean[] outside, ArrayDeque<Integer> queue,
                              int W, int H, int gx, int gz) {
        if (gx < 0 || gz < 0 || gx >= W || gz >= H) {
            return;
        }
        int idx = gz * W + gx;
        if (interior[idx] || outside[idx]) {
            return;
        }
        outside[idx] = true;
        queue.add(idx);
    }

    /**
     * Expands one wall column: a solid plug from {@code plugFromY} up to the
     * surface, then four courses above it. Corners are solid; door columns get
     * three fake-gate blocks, a solid top and a standing torch; other columns
     * get stair loopholes, an inside ladder every 15 and an inside torch every 6.
     */
    private static void expandColumn(Col col, int surfaceY, int plugFromY,
                                     List<WallBlock> out, boolean isDoor, boolean obsidian) {
        int base = surfaceY + 1;    // first structure block
        for (int y = plugFromY; y <= surfaceY; y++) {
            out.add(solid(col.x, y, col.z, 0, obsidian));
        }
        if (col.outward == null) {
            for (int c = 0; c <= 3; c++) {
                out.add(solid(col.x, base + c, col.z, c, obsidian));
            }
            return;
        }
        Direction o = col.outward;
        Direction in = o.m_122424_();
        if (isDoor) {
            // 3-high fake-gate opening under a solid top, lit by a standing torch
            out.add(fakeGate(col.x, base, col.z, 0, obsidian));
            out.add(fakeGate(col.x, base + 1, col.z, 1, obsidian));
            out.add(fakeGate(col.x, base + 2, col.z, 2, obsidian));
            out.add(solid(col.x, base + 3, col.z, 3, obsidian));
            out.add(new WallBlock(new BlockPos(col.x, base + 4, col.z),
                    WallBlock.BlockType.STANDING_TORCH, null, false, 3));
            return;
        }
        // rhythm along the wall's running axis: loopholes every 5, ladders
        // every 15, torches every 6 (not on ladder columns)
        int coord = o != Direction.EAST && o != Direction.WEST ? col.x : col.z;
        Direction stairFacing = o.m_122427_();   // clockwise neighbour of `o`
        boolean loophole = Math.floorMod(coord, 5) == 2;
        boolean ladder = Math.floorMod(coord, 15) == 0;
        boolean torch = Math.floorMod(coord, 6) == 3 && !ladder;
        out.add(solid(col.x, base, col.z, 0, obsidian));
        // loophole: a bottom-half stair under a top-half stair
        out.add(loophole ? stair(col.x, base + 1, col.z, 1, stairFacing, false, obsidian)
                : solid(col.x, base + 1, col.z, 1, obsidian));
        out.add(loophole ? stair(col.x, base + 2, col.z, 2, stairFacing, true, obsidian)
                : solid(col.x, base + 2, col.z, 2, obsidian));
        out.add(solid(col.x, base + 3, col.z, 3, obsidian));
        if (ladder) {
            // a ladder on the inside face, one per course
            BlockPos wall = new BlockPos(col.x, base, col.z);
            for (int c = 0; c <= 3; c++) {
                BlockPos lp = wall.m_121945_(in).m_6630_(c);   // one cell inside, rising
                out.add(new WallBlock(lp, WallBlock.BlockType.LADDER, in, false, c));
            }
        }
        if (torch) {
            // torch on the inside face of the top course
            BlockPos tp = new BlockPos(col.x, base + 3, col.z).m_121945_(in);
            out.add(new WallBlock(tp, WallBlock.BlockType.TORCH, in, false, 3));
        }
    }

    private static WallBlock solid(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z), obsidian ? WallBlock.BlockType.OBSIDIAN
                : WallBlock.BlockType.COBBLE, null, false, course);
    }

    private static WallBlock fakeGate(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z), obsidian ? WallBlock.BlockType.FAKE_OBSIDIAN
                : WallBlock.BlockType.FAKE_COBBLE, null, false, course);
    }

    private static WallBlock stair(int x, int y, int z, int course, Direction facing, boolean topHalf,
                                   boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z), obsidian ? WallBlock.BlockType.OBSIDIAN_STAIR
                : WallBlock.BlockType.STAIR, facing, topHalf, course);
    }

    /** Topmost solid block strictly below {@code fromY}, or {@code minY} if none. */
    private static int solidUnder(LevelReader level, int x, int fromY, int z, int minY) {
        for (int y = fromY - 1; y > minY; y--) {
            if (level.m_8055_(new BlockPos(x, y, z)).m_280555_()) {
                return y;
            }
        }
        return minY;
    }

    /**
     * Surface Y of a column, scanning down from the heightmap. A surface with
     * at least FLOAT_GAP non-surface blocks below it (a ledge over a cave or
     * structure) is skipped in favour of the surface beneath the gap.
     */
    private static int surfaceY(LevelReader level, int x, int z, int minY) {
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        while (y > minY) {
            if (isSurface(level, x, y, z)) {
                int yy = y - 1;
                int gap = 0;
                while (yy > minY && !isSurface(level, x, yy, z)) {
                    yy--;
                    gap++;
                }
                if (gap >= FLOAT_GAP && yy > minY) {
                    y = yy;
                    continue;
                }
                return y;
            }
            y--;
        }
        return y;
    }

    /** Surface block: solid or fluid, ignoring tagged tree blocks and the
     *  mod's own foliage. */
    private static boolean isSurface(LevelReader level, int x, int y, int z) {
        BlockState s = level.m_8055_(new BlockPos(x, y, z));
        if (s.m_204336_(BlockTags.f_13106_) || s.m_204336_(BlockTags.f_13035_)
                || isFertileFoliage(s)) {
            return false;
        }
        return s.m_280555_() || !s.m_60819_().m_76178_();
    }

    /** The mod's own logs, leaves and fertile grass. */
    private static boolean isFertileFoliage(BlockState s) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        if (id == null || !id.m_135827_().equals("thevillagefightsback")) {
            return false;
        }
        String p = id.m_135815_();
        return p.endsWith("_log") || p.endsWith("_leaves") || p.equals("fertile_grass");
    }

    // --- geometry helpers ---------------------------------------------------

    private static List<int[]> distinctXz(List<BlockPos> beds) {
        List<int[]> pts = new ArrayList<>(beds.size());
        for (BlockPos b : beds) {
            pts.add(new int[] { b.m_123341_(), b.m_123343_() });
        }
        pts.sort(Comparator.<int[]>comparingInt(a -> a[0]).thenComparingInt(a -> a[1]));
        List<int[]> out = new ArrayList<>(pts.size());
        for (int[] p : pts) {
            if (!out.isEmpty() && out.get(out.size() - 1)[0] == p[0] && out.get(out.size() - 1)[1] == p[1]) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    private static double[] centroid(List<int[]> pts) {
        double cx = 0, cz = 0;
        for (int[] p : pts) {
            cx += p[0];
            cz += p[1];
        }
        return new double[] { cx / pts.size(), cz / pts.size() };
    }

    private static void markDisc(boolean[] grid, int W, int H, int cx, int cz) {
        final int r = CLEARANCE;
        for (int dz = -r; dz <= r; dz++) {
            int z = cz + dz;
            if (z < 0 || z >= H) {
                continue;
            }
            for (int dx = -r; dx <= r; dx++) {
                int x = cx + dx;
                if (x < 0 || x >= W) {
                    continue;
                }
                if (dx * dx + dz * dz <= r * r) {
                    grid[z * W + x] = true;
                }
            }
        }
    }

    private static void rasterizeTube(boolean[] grid, int W, int H, int x0, int z0, int x1, int z1) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(z1 - z0));
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : Math.round(x0 + (float) (x1 - x0) * i / steps);
            int z = steps == 0 ? z0 : Math.round(z0 + (float) (z1 - z0) * i / steps);
            markDisc(grid, W, H, x, z);
        }
    }

    /**
     * Overwrites the footprint with its convex hull (monotone chain, integer
     * cross products), so the ring is one clean perimeter. Leaves the grid
     * unchanged when the hull is degenerate.
     */
    private static void convexify(boolean[] grid, int W, int H) {
        List<int[]> pts = new ArrayList<>();
        for (int gz = 0; gz < H; gz++) {
            for (int gx = 0; gx < W; gx++) {
                if (grid[gz * W + gx]) {
                    pts.add(new int[] { gx, gz });
                }
            }
        }
        if (pts.size() < 3) {
            return;
        }
        int[][] hull = convexHull(pts);
        if (hull.length < 3) {
            return;
        }
        for (int gz = 0; gz < H; gz++) {
            for (int gx = 0; gx < W; gx++) {
                grid[gz * W + gx] = inConvex(hull, gx, gz);
            }
        }
    }

    private static int[][] convexHull(List<int[]> pts) {
        int n = pts.size();
        List<int[]> p = new ArrayList<>(pts);
        p.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        int[][] hull = new int[2 * n][];
        int k = 0;
        for (int i = 0; i < n; i++) {                       // lower hull
            int[] pi = p.get(i);
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], pi) <= 0) {
                k--;
            }
            hull[k++] = pi;
        }
        int lower = k + 1;
        for (int i = n - 2; i >= 0; i--) {                  // upper hull
            int[] pi = p.get(i);
            while (k >= lower && cross(hull[k - 2], hull[k - 1], pi) <= 0) {
                k--;
            }
            hull[k++] = pi;
        }
        return java.util.Arrays.copyOf(hull, k - 1);        // drop duplicated start
    }

    private static long cross(int[] o, int[] a, int[] b) {
        return (long) (a[0] - o[0]) * (b[1] - o[1]) - (long) (a[1] - o[1]) * (b[0] - o[0]);
    }

    private static boolean inConvex(int[][] hull, int x, int z) {
        int[] p = { x, z };
        int m = hull.length;
        for (int i = 0; i < m; i++) {
            if (cross(hull[i], hull[(i + 1) % m], p) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Prim's minimum spanning tree over the bed points: N-1 tube edges. */
    private static List<int[]> spanningEdges(List<int[]> pts) {
        int n = pts.size();
        List<int[]> edges = new ArrayList<>();
        if (n < 2) {
            return edges;
        }
        boolean[] in = new boolean[n];
        long[] best = new long[n];
        int[] from = new int[n];
        java.util.Arrays.fill(best, Long.MAX_VALUE);
        in[0] = true;
        for (int j = 1; j < n; j++) {
            best[j] = distSq(pts.get(0), pts.get(j));
            from[j] = 0;
        }
        for (int k = 1; k < n; k++) {
            int u = -1;
            long bd = Long.MAX_VALUE;
            for (int j = 0; j < n; j++) {
                if (!in[j] && best[j] < bd) {
                    bd = best[j];
                    u = j;
                }
            }
            if (u < 0) {
                break;
            }
            in[u] = true;
            edges.add(new int[] { from[u], u });
            for (int j = 0; j < n; j++) {
                if (!in[j]) {
                    long d = distSq(pts.get(u), pts.get(j));
                    if (d < best[j]) {
                        best[j] = d;
                        from[j] = u;
                    }
                }
            }
        }
        return edges;
    }

    private static long distSq(int[] a, int[] b) {
        long dx = a[0] - b[0], dz = a[1] - b[1];
        return dx * dx + dz * dz;
    }

    private static boolean cell(boolean[] grid, int W, int H, int gx, int gz) {
        return gx >= 0 && gx < W && gz >= 0 && gz < H && grid[gz * W + gx];
    }

    /**
     * Evenly space doors around the ring: each door is the first non-corner
     * column at or after its angular slot, plus a neighbour along the wall.
     */
    private static Set<Long> pickDoors(List<Col> cells, int doorCount) {
        Set<Long> doors = new HashSet<>();
        int n = cells.size();
        if (n == 0 || doorCount <= 0) {
            return doors;
        }
        Map<Long, Col> byPos = new HashMap<>();
        for (Col c : cells) {
            byPos.put(pack(c.x, c.z), c);
        }
        for (int j = 0; j < doorCount; j++) {
            int target = (int) ((long) j * n / doorCount);
            // corners have no outward face and can't hold a door
            for (int k = 0; k < n; k++) {
                Col c = cells.get((target + k) % n);
                if (c.outward != null && !doors.contains(pack(c.x, c.z))) {
                    markDoor(doors, byPos, c);
                    break;
                }
            }
        }
        return doors;
    }

    /** Marks the column and its +1 neighbour along the wall (if it faces the
     *  same way), so an opening is two columns wide. */
    private static void markDoor(Set<Long> doors, Map<Long, Col> byPos, Col c) {
        if (c == null) {
            return;
        }
        doors.add(pack(c.x, c.z));
        // neighbour along the wall (walls run perpendicular to the outward axis)
        int nx = c.x, nz = c.z;
        if (c.outward == Direction.NORTH || c.outward == Direction.SOUTH) {
            nx++;
        } else {
            nz++;
        }
        Col nb = byPos.get(pack(nx, nz));
        if (nb != null && nb.outward == c.outward) {
            doors.add(pack(nx, nz));
        }
    }

    private static long pack(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    private static final class Col {
        final int x, z;
        final Direction outward;

        Col(int x, int z, Direction outward) {
            this.x = x;
            this.z = z;
            this.outward = outward;
        }
    }
}
