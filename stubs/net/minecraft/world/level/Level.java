// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;

/**
 * Keeps blocks, block entities, entities and chunks in plain maps and lists, which a server level
 * shares with its client views. A position never set reads as the generator's flat ground, where
 * Minecraft reads every block from the level's loaded chunk sections.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    // players this many chunks away or nearer keep chunks loaded and track entities
    public static final int VIEW_CHUNKS = 4;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final World world;
    private final DamageSources damageSources = new DamageSources();

    // what a level holds; a client level shares its server level's
    protected static class World {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
        public long gameTime, dayTime;
        public int maxY = 63;
        public int minY = -64, height = 384;
        public ChunkGenerator generator = new ChunkGenerator(null);
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension; this.f_46443_ = clientSide; this.world = new World();
    }

    // a client-side view of a server level
    protected Level(Level shared) {
        this.dimension = shared.dimension; this.f_46443_ = true; this.world = shared.world;
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }

    // the flat default ground
    public static BlockState ground(int y) {
        return (y <= -64 ? Blocks.f_50752_ : y <= 59 ? Blocks.f_50069_ : y <= 62 ? Blocks.f_50493_ : y == 63 ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
    }

    // the level's own ground at height y, from its generator
    public BlockState groundAt(int y) { return world.generator.ground(y, world.minY); }
    public ChunkGenerator generator() { return world.generator; }
    @Override public int m_141937_() { return world.minY; }
    @Override public int m_151558_() { return world.minY + world.height; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public MinecraftServer m_7654_() { return null; }
    @Override public RandomSource m_213780_() { return f_46441_; }
    public DamageSources m_269111_() { return damageSources; }
    @Override public long m_46467_() { return world.gameTime; }
    public long m_46468_() { return world.dayTime; }
    /**
     * Returns a fresh instance for every position; Minecraft works local difficulty out from the
     * level's difficulty, the day time, the chunk's inhabited time and the moon's brightness.
     */
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = world.blocks.get(pos);
        return s != null ? s : groundAt(pos.m_123342_());
    }

    public Map<BlockPos, BlockState> storedBlocks() { return world.blocks; }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return world.blockEntities.get(pos); }

    public Map<BlockPos, BlockEntity> blockEntities() { return world.blockEntities; }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = world.blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    // flag 64: the block is moved by a piston
    @Override
    public boolean m_7731_(BlockPos at, BlockState state, int flags) {
        if (m_151570_(at)) return false;
        BlockPos pos = at.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state == groundAt(pos.m_123342_())) world.blocks.remove(pos);
        else { world.blocks.put(pos, state); world.maxY = Math.max(world.maxY, pos.m_123342_()); }
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        BlockEntity be = world.blockEntities.get(pos);
        if (!(state.m_60734_() instanceof EntityBlock eb)) removeBlockEntity(pos);
        else if (be == null || be.getType() != null && !be.getType().isValid(state)) {
            removeBlockEntity(pos);
            be = eb.m_142194_(pos, state);
            if (be != null) { be.setLevel(this); world.blockEntities.put(pos, be); }
        } else be.setBlockState(state);
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, moving);
        // Neighbours hear of the change whenever bit 16 is clear, whatever bit 1 holds; in
        // Minecraft bit 1 asks for neighbour updates and bit 16 only skips shape updates.
        if (!f_46443_ && (flags & 16) == 0)
            for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
                BlockPos n = pos.m_121945_(d);
                m_8055_(n).m_60734_().neighbourChanged(m_8055_(n), this, n);
            }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0)); }

    @Override
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    // breaks the block, dropping what it drops for the breaker's tool
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_) {
            LootParams.Builder params = new LootParams.Builder(this).withParameter(LootContextParams.f_81463_,
                    breaker instanceof LivingEntity le ? le.m_21205_() : ItemStack.f_41583_);
            for (ItemStack stack : state.m_60734_().m_49635_(state, params)) popResource(pos, stack);
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void popResource(BlockPos pos, ItemStack stack) {
        if (stack.m_41619_()) return;
        m_7967_(new ItemEntity(this, pos.m_123341_() + 0.25 + f_46441_.m_188501_() * 0.5,
                pos.m_123342_() + 0.25 + f_46441_.m_188501_() * 0.5, pos.m_123343_() + 0.25 + f_46441_.m_188501_() * 0.5, stack));
    }

    // the client shares the server's blocks, so there is nothing to send
    public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {}

    // scheduled block ticks run on the server side only
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {}

    @Override
    public int m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        // Scans down block by block from the highest y stored so far; Minecraft instead reads a
        // per-chunk heightmap that it keeps up to date as blocks change.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, Math.min(world.maxY, m_151558_() - 1), z);
        while (p.m_123342_() >= m_141937_() && !type.counts(m_8055_(p))) p.m_122184_(0, -1, 0);
        return p.m_123342_() + 1;
    }

    // ---- chunks ----

    @Override
    public boolean m_7232_(int x, int z) { return world.chunks.containsKey(ChunkPos.m_45589_(x, z)); }

    public boolean m_46805_(BlockPos pos) { return m_46749_(pos); }

    // loads the chunk when it is not loaded yet
    public LevelChunk m_6325_(int x, int z) {
        LevelChunk chunk = world.chunks.get(ChunkPos.m_45589_(x, z));
        if (chunk != null) return chunk;
        world.chunks.put(ChunkPos.m_45589_(x, z), chunk = new LevelChunk(this, new ChunkPos(x, z)));
        if (!f_46443_) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        return chunk;
    }

    // ---- entities ----

    public List<Entity> entities() { return world.entities; }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || m_8791_(entity.m_20148_()) != null) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) return false;
        world.entities.add(entity);
        for (Player p : m_6907_())
            if (p != entity && new ChunkPos(p.m_20183_()).getChessboardDistance(new ChunkPos(entity.m_20183_())) <= VIEW_CHUNKS)
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, entity));
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity e : world.entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    public Entity m_8791_(java.util.UUID id) {
        for (Entity e : world.entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(world.entities))
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    @Override
    public List<? extends Player> m_6907_() { return players(Player.class); }

    protected <P extends Player> List<P> players(Class<P> type) {
        List<P> out = new ArrayList<>();
        for (Entity e : world.entities) if (type.isInstance(e) && !e.m_213877_()) out.add(type.cast(e));
        return out;
    }

    // the nearest player within the distance (any distance when it is negative)
    public Player m_45930_(Entity from, double dist) {
        Player best = null;
        double bestSq = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            if (d <= bestSq) { best = p; bestSq = d; }
        }
        return best;
    }

    // ---- the rest of the world ----

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion e = new Explosion(this, source, x, y, z, radius, fire, interaction != ExplosionInteraction.NONE);
        e.explode();
        return e;
    }

    /**
     * Only two of Minecraft's values, which also has BLOCK and MOB; the explosion here learns only
     * whether the value is NONE.
     */
    public enum ExplosionInteraction { NONE, TNT }

    // no sound is played and nothing listens for game events
    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {}

    /**
     * Empty here; on the server Minecraft sends the crack stage to players near the block.
     */
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}
}
