// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkEvent extends LevelEvent {
    private final LevelChunk chunk;

    public ChunkEvent(LevelAccessor level, LevelChunk chunk) {
        super(level);
        this.chunk = chunk;
    }

    /**
     * Returns LevelChunk; Forge's getChunk() returns the wider ChunkAccess.
     */
    public LevelChunk getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        public Load(LevelAccessor level, LevelChunk chunk) { super(level, chunk); }
    }

    public static class Unload extends ChunkEvent {
        public Unload(LevelAccessor level, LevelChunk chunk) { super(level, chunk); }
    }
}
