// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager();
    private final StructureTemplateManager templateManager = new StructureTemplateManager();
    private final LongSet forcedChunks = new LongOpenHashSet();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private static final long seed = Long.getLong("seed", new java.util.Random().nextLong()); // the world's seed (-Dseed=N), the same in every dimension
    private final PoiManager poiManager = new PoiManager(this);
    private final RegistryAccess registryAccess = new RegistryAccess();

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height, ChunkGenerator generator) {
        super(dimension, false);
        this.server = server;
        world.minY = minY;
        world.height = height;
        world.generator = generator;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public List<ServerPlayer> m_6907_() { return players(ServerPlayer.class); }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public StructureManager m_215010_() { return structureManager; }
    public StructureTemplateManager m_215082_() { return templateManager; }
    public long m_7328_() { return seed; }
    public PoiManager m_8904_() { return poiManager; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public Scoreboard m_6188_() { return server.getScoreboard(); }

    public void addNewPlayer(ServerPlayer player) { m_7967_(player); }

    public boolean m_8602_(int x, int z, boolean forced) {
        boolean changed = forced ? forcedChunks.add(ChunkPos.m_45589_(x, z)) : forcedChunks.remove(ChunkPos.m_45589_(x, z));
        if (forced) m_6325_(x, z);
        return changed;
    }

    public LongSet m_8902_() { return forcedChunks; }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        for (ScheduledTick t : scheduled) if (t.pos.equals(pos) && t.block == block) return;
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay));
    }

    // particles are not drawn; the answer is how many players would have been sent them
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (m_8624_(p, type, false, x, y, z, count, dx, dy, dz, speed)) n++;
        return n;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T type, boolean force, double x, double y, double z,
                                                     int count, double dx, double dy, double dz, double speed) {
        return player.m_9236_() == this && player.m_20275_(x, y, z) < (force ? 512 * 512 : 32 * 32);
    }

    // one game tick of this level; MinecraftServer.tickServer() calls it
    @SuppressWarnings("unchecked")
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        world.gameTime++;
        // Day time always advances here; Minecraft advances it only while the doDaylightCycle game
        // rule is on.
        world.dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        scheduled.removeIf(t -> t.due <= m_46467_() && due.add(t));
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos);
            if (state.m_60713_(t.block)) t.block.m_213897_(state, this, t.pos, f_46441_);
        }
        // three random ticks per 16x16x16 section a tick, as the game's default
        List<BlockPos> chosen = new ArrayList<>();
        // Each stored randomly ticking block is picked with a 3 in 4096 chance, where Minecraft
        // picks randomTickSpeed positions per section, three by default.
        storedBlocks().forEach((pos, state) -> { if (state.isRandomlyTicking() && f_46441_.m_188503_(4096) < 3) chosen.add(pos); });
        for (BlockPos pos : chosen) {
            BlockState state = m_8055_(pos);
            if (state.isRandomlyTicking()) state.m_60734_().m_213898_(state, this, pos, f_46441_);
        }
        for (BlockEntity be : List.copyOf(blockEntities().values())) {
            BlockState state = m_8055_(be.getBlockPos());
            if (be.isRemoved() || !(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker<BlockEntity> ticker = eb.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
        for (Entity e : List.copyOf(entities())) {
            if (e.m_213877_()) continue;
            // Every live entity ticks here; Minecraft skips passengers, which their vehicle ticks,
            // and entities outside ticking chunks.
            e.m_8119_();
            // the blocks the entity stands in act on it (portals, ...)
            AABB box = e.m_20191_().m_82406_(1.0E-7);
            if (!e.m_213877_() && e.m_9236_() == this)
                for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
                    BlockState s = m_8055_(p);
                    if (!s.m_60795_()) s.m_60734_().m_7892_(s, this, p.m_7949_(), e);
                }
        }
        entities().removeIf(Entity::m_213877_);
        Set<Long> wanted = new HashSet<>(forcedChunks);
        for (ServerPlayer p : m_6907_()) {
            ChunkPos c = new ChunkPos(p.m_20183_());
            for (int dx = -VIEW_CHUNKS; dx <= VIEW_CHUNKS; dx++)
                for (int dz = -VIEW_CHUNKS; dz <= VIEW_CHUNKS; dz++) wanted.add(ChunkPos.m_45589_(c.f_45578_ + dx, c.f_45579_ + dz));
        }
        for (long key : wanted) m_6325_(ChunkPos.m_45592_(key), ChunkPos.m_45602_(key));
        for (LevelChunk chunk : List.copyOf(world.chunks.values()))
            if (!wanted.contains(chunk.m_7697_().m_45588_())) {
                // An unwanted chunk is dropped in the same tick and not saved, where Minecraft
                // saves chunks as it unloads them.
                world.chunks.remove(chunk.m_7697_().m_45588_());
                MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(this, chunk));
            }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    public void setDayTime(long time) { world.dayTime = time; }
}
