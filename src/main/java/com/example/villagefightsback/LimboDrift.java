package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Which Limbo chunks drift: about 2 in 100 copy the same chunk of the overworld and 1 in 100
 * the same chunk of the Nether, rolled from the world seed. Copies blocks section by section
 * and block entities from the twin, and maps positions between a chunk and its twin.
 */
public final class LimboDrift {
    private LimboDrift() {}

    public enum Type { NONE, OVERWORLD, NETHER }

    private static final long SALT = 0x11B0D21F7L;
    private static final double OVERWORLD_CHANCE = 0.02;
    private static final double NETHER_CHANCE = 0.01;

    /** The drift roll of a chunk, the same for a seed every time; the four chunks of the arrival room never drift. */
    public static Type type(long seed, int cx, int cz) {
        // Chunks 0 and -1 on both axes form the arrival room.
        if ((cx == 0 || cx == -1) && (cz == 0 || cz == -1)) return Type.NONE;
        // Changing SALT or the multipliers changes which chunks drift in worlds that already
        // exist.
        long h = seed ^ SALT ^ (cx * -7046029254386353131L) ^ (cz * -4417276706812531889L);
        h ^= h >>> 30;
        h *= -4658895280553007687L;
        h ^= h >>> 27;
        h *= -7723592293110705685L;
        h ^= h >>> 31;
        // The top 53 bits give r in [0, 1): below 0.01 is Nether, 0.01 up to 0.03 is overworld.
        double r = (h >>> 11) * (1.0 / (1L << 53));
        return r < NETHER_CHANCE ? Type.NETHER : r < NETHER_CHANCE + OVERWORLD_CHANCE ? Type.OVERWORLD : Type.NONE;
    }

    /** A drifting chunk copies the chunk at the same coordinates. */
    public static ChunkPos twinChunk(Type type, int cx, int cz) {
        // The type is ignored; every twin sits at the same chunk coordinates.
        return new ChunkPos(cx, cz);
    }

    public static ResourceKey<Level> twinDimension(Type type) {
        return type == Type.NETHER ? LimboDimension.dim("the_nether") : Level.f_46428_;
    }

    /** Copies one 16-high section (0 = the bottom of Limbo) from the twin; outside the twin's height it is air. */
    public static void copySection(ServerLevel limbo, LevelChunk limboChunk, LevelChunk twinChunk, Type type, int section) {
        ServerLevel twin = limbo.m_7654_().m_129880_(twinDimension(type));
        // No twin level loaded means the section is left as it is.
        if (twin == null) return;
        ChunkPos lc = limboChunk.m_7697_();
        ChunkPos tc = twinChunk.m_7697_();
        // Y is absolute, and the twin is read at the same y; with a Limbo floor of -64, section 5
        // covers y 16 to 31.
        int minY = limbo.m_141937_() + section * 16;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int y = minY; y < minY + 16; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    BlockPos tp = new BlockPos(tc.m_45604_() + x, y, tc.m_45605_() + z);
                    BlockState state = twin.m_151570_(tp) ? Blocks.f_50016_.m_49966_() : twin.m_8055_(tp);
                    m.m_122178_(lc.m_45604_() + x, y, lc.m_45605_() + z);
                    // Only blocks that differ get written, so copying a section a second time sets
                    // nothing.
                    if (limbo.m_8055_(m) != state) limbo.m_7731_(m, state, 18);
                }
            }
        }
    }

    /** Gives each block entity of the Limbo chunk the data of its twin. */
    public static void copyBlockEntities(ServerLevel limbo, LevelChunk limboChunk, LevelChunk twinChunk) {
        ChunkPos lc = limboChunk.m_7697_();
        // The type is rolled again from the seed rather than passed in.
        ServerLevel twin = limbo.m_7654_().m_129880_(twinDimension(type(limbo.m_7328_(), lc.f_45578_, lc.f_45579_)));
        if (twin == null) return;
        forEachBlockEntity(limbo, lc, (pos, be) -> {
            BlockEntity from = twin.m_7702_(toTwinBlock(twinChunk.m_7697_(), pos));
            // Data is copied only where both positions hold the same block type.
            if (from != null && from.m_58900_().m_60734_() == be.m_58900_().m_60734_()) be.m_142466_(from.m_187482_());
        });
    }

    /** Sends the chunk's block entities to the clients again, now that they hold the copied data. */
    public static void resend(ServerLevel limbo, LevelChunk chunk) {
        forEachBlockEntity(limbo, chunk.m_7697_(), (pos, be) -> {
            // Marked changed before the update, so the copied data is what goes to clients.
            be.m_6596_();
            limbo.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
        });
    }

    private static void forEachBlockEntity(ServerLevel level, ChunkPos cp,
                                           java.util.function.BiConsumer<BlockPos, BlockEntity> action) {
        // Scans the full height of the level, which comes to 98,304 positions for a 384-high
        // chunk.
        for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
            for (int x = cp.m_45604_(); x <= cp.m_45608_(); x++) {
                for (int z = cp.m_45605_(); z <= cp.m_45609_(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    // The block check runs first, so only blocks that can hold an entity are
                    // looked up.
                    if (!(level.m_8055_(p).m_60734_() instanceof BaseEntityBlock)) continue;
                    BlockEntity be = level.m_7702_(p);
                    if (be != null) action.accept(p, be);
                }
            }
        }
    }

    /** The same place within the twin chunk. */
    public static BlockPos toTwinBlock(ChunkPos twinChunk, BlockPos limboPos) {
        // Keeping the low four bits gives 0 to 15 even for negative x and z: x = -1 maps to 15. Y
        // is unchanged.
        return new BlockPos(twinChunk.m_45604_() + (limboPos.m_123341_() & 15), limboPos.m_123342_(),
                twinChunk.m_45605_() + (limboPos.m_123343_() & 15));
    }

    /** The same place within the Limbo chunk. */
    public static BlockPos toLimboBlock(ChunkPos limboChunk, BlockPos twinPos) {
        // Only the in-chunk offset is kept, so the same arithmetic works in both directions.
        return toTwinBlock(limboChunk, twinPos);
    }
}
