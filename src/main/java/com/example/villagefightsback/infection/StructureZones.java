package com.example.villagefightsback.infection;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persisted store of protected regions, kept as axis-aligned boxes.
 *
 * <p>Stored flat (six ints per box) in the save.
 *
 * <p>Lookups are indexed by chunk ({@link #byChunk}), so a check only reads the
 * boxes that touch the chunk of the queried block.
 */
public class StructureZones extends SavedData {
    private static final String NAME = "thevillagefightsback_structure_zones";
    private static final int STRIDE = 6;

    /** Every protected box, for spatial queries. */
    private final List<int[]> boxes = new ArrayList<>();
    /** Runs of {@code STRIDE} ints per chunk a box touches. */
    private final Long2ObjectMap<int[]> byChunk = new Long2ObjectOpenHashMap<>();

    public static StructureZones get(ServerLevel level) {
        return level.m_8895_()
                .m_164861_(StructureZones::load, StructureZones::new, NAME);
    }

    /**
     * The protected boxes {@code {minX,minY,minZ,maxX,maxY,maxZ}} that touch the
     * square of the given radius around a column.
     */
    public List<int[]> boxesNear(int x, int z, int radius) {
        List<int[]> out = new ArrayList<>();
        for (int[] b : boxes) {
            if (b[3] >= x - radius && b[0] <= x + radius
                    && b[5] >= z - radius && b[2] <= z + radius) out.add(b);
        }
        return out;
    }

    public boolean isEmpty() {
        return byChunk.isEmpty();
    }

    public int count() {
        return boxes.size();
    }

    /** Is this block inside any protected region? */
    public boolean contains(int x, int y, int z) {
        if (byChunk.isEmpty()) return false;
        int[] run = byChunk.get(ChunkPos.m_45589_(x >> 4, z >> 4));
        if (run == null) return false;
        for (int i = 0; i < run.length; i += STRIDE) {
            if (y >= run[i + 1] && y <= run[i + 4]
                    && x >= run[i] && x <= run[i + 3]
                    && z >= run[i + 2] && z <= run[i + 5]) return true;
        }
        return false;
    }

    /**
     * Does this footprint overlap any protected region other than a box identical
     * to the footprint itself?
     */
    public boolean intersectsForeign(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (byChunk.isEmpty()) return false;
        int x0 = Math.min(minX, maxX);
        int y0 = Math.min(minY, maxY);
        int z0 = Math.min(minZ, maxZ);
        int x1 = Math.max(minX, maxX);
        int y1 = Math.max(minY, maxY);
        int z1 = Math.max(minZ, maxZ);
        for (int cx = x0 >> 4; cx <= x1 >> 4; cx++) {
            for (int cz = z0 >> 4; cz <= z1 >> 4; cz++) {
                int[] run = byChunk.get(ChunkPos.m_45589_(cx, cz));
                if (run == null) continue;
                for (int i = 0; i < run.length; i += STRIDE) {
                    if (run[i] == x0 && run[i + 1] == y0 && run[i + 2] == z0
                            && run[i + 3] == x1 && run[i + 4] == y1 && run[i + 5] == z1) continue;
                    if (x1 >= run[i] && x0 <= run[i + 3]
                            && y1 >= run[i + 1] && y0 <= run[i + 4]
                            && z1 >= run[i + 2] && z0 <= run[i + 5]) return true;
                }
            }
        }
        return false;
    }

    public boolean contains(BlockPos pos) {
        return contains(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** Is this block inside any protected region of the level? */
    public static boolean protectedAt(ServerLevel level, BlockPos pos) {
        return get(level).contains(pos);
    }

    public void addBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        int[] box = {Math.min(minX, maxX), Math.min(minY, maxY), Math.min(minZ, maxZ),
                Math.max(minX, maxX), Math.max(minY, maxY), Math.max(minZ, maxZ)};
        // Idempotent: a box already stored is not added again.
        for (int[] existing : boxes) {
            if (existing[0] == box[0] && existing[1] == box[1] && existing[2] == box[2]
                    && existing[3] == box[3] && existing[4] == box[4] && existing[5] == box[5]) return;
        }
        boxes.add(box);
        index(box);
        m_77762_();
    }

    /** Indexes one box under every chunk its bounds touch. */
    private void index(int[] box) {
        int cx0 = box[0] >> 4, cx1 = box[3] >> 4, cz0 = box[2] >> 4, cz1 = box[5] >> 4;
        for (int cx = cx0; cx <= cx1; cx++) {
            for (int cz = cz0; cz <= cz1; cz++) {
                long key = ChunkPos.m_45589_(cx, cz);
                int[] run = byChunk.get(key);
                if (run == null) byChunk.put(key, box.clone());
                else {
                    // Append the box to a grown copy of the existing run.
                    int[] grown = new int[run.length + STRIDE];
                    System.arraycopy(run, 0, grown, 0, run.length);
                    System.arraycopy(box, 0, grown, run.length, STRIDE);
                    byChunk.put(key, grown);
                }
            }
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        int[] flat = new int[boxes.size() * STRIDE];
        int i = 0;
        for (int[] box : boxes) {
            System.arraycopy(box, 0, flat, i, STRIDE);
            i += STRIDE;
        }
        tag.m_128385_("Boxes", flat);
        return tag;
    }

    public static StructureZones load(CompoundTag tag) {
        StructureZones data = new StructureZones();
        int[] flat = tag.m_128465_("Boxes");
        for (int i = 0; i + STRIDE <= flat.length; i += STRIDE) {
            int[] box = new int[STRIDE];
            System.arraycopy(flat, i, box, 0, STRIDE);
            data.boxes.add(box);
            data.index(box);
        }
        return data;
    }
}
