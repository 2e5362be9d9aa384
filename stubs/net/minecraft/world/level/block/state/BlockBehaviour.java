// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.hasBlockEntity() && !newState.m_60713_(state.m_60734_())) level.removeBlockEntity(pos);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // left click on the block: vanilla blocks do nothing
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {}

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { m_213897_(state, level, pos, random); }

    // a block next to this one changed (setBlock tells the six neighbours unless flag 16 says the shapes are known)
    public void neighbourChanged(BlockState state, Level level, BlockPos pos) {}

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The outline shape is empty for blocks without collision; Minecraft's default outline is
        // always a full block.
        return properties.collision ? Shapes.block() : Shapes.m_83040_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return properties.collision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /**
     * The path type is ignored; Minecraft's default treats water paths by the fluid there and land
     * and air paths by whether the collision shape is a full block.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return !properties.collision;
    }

    // without loot tables: a block drops its own item unless it has no loot
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ItemStack s = new ItemStack(state.m_60734_());
        return properties.drops && !s.m_41619_() ? List.of(s) : List.of();
    }

    public float m_155943_() { return properties.hardness; }

    public static class Properties implements Cloneable {
        public float hardness, resistance;
        public boolean collision = true, randomTicks, drops = true, requiresTool, air, replaceable;
        public SoundType sound = SoundType.f_56742_;
        public ToIntFunction<BlockState> light = s -> 0;
        /**
         * Lacks Minecraft's default check that the collision shape is a full block.
         */
        public StatePredicate suffocating = (s, l, p) -> s.m_60734_().properties.collision && !s.m_60795_();

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            try { return (Properties) block.properties.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
        }

        /**
         * The map colour is dropped, as are the arguments of the setters below that only return
         * this; Minecraft's Properties keeps these settings.
         */
        public Properties m_284180_(MapColor c) { return this; }
        /**
         * Negative resistance is kept here; Minecraft clamps it to zero.
         */
        public Properties m_60913_(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60918_(SoundType s) { sound = s; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties m_60960_(StatePredicate p) { suffocating = p; return this; }
        public Properties m_60971_(StatePredicate p) { return this; }
        public Properties m_60924_(StatePredicate p) { return this; }
        public Properties m_60991_(StatePredicate p) { return this; }
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> p) { return this; }
        public Properties m_60955_() { return this; }
        public Properties m_60910_() { collision = false; return this; }
        public Properties m_60977_() { randomTicks = true; return this; }
        public Properties m_222994_() { drops = false; return this; }
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_278166_(PushReaction r) { return this; }
        // stand-in flags for the vanilla blocks
        public Properties air() { air = true; replaceable = true; return m_60910_(); }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties liquid() { replaceable = true; return m_60910_(); }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg);
    }

    public abstract static class BlockStateBase {
        protected final Block owner;
        final Map<Property<?>, Comparable<?>> values;
        final StateDefinition<Block, BlockState> definition;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
            this.owner = owner; this.values = values; this.definition = definition;
        }

        protected BlockState self() { return (BlockState) this; }

        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block block) { return owner == block; }
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.f_256975_.getKey(owner)); }
        public boolean m_60795_() { return owner.properties.air; }
        public boolean m_247087_() { return owner.properties.replaceable; }
        public boolean m_280555_() { return owner.properties.collision && !owner.properties.air; }
        public boolean m_60834_() { return owner.properties.requiresTool; }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public int m_60791_() { return owner.properties.light.applyAsInt(self()); }
        public SoundType m_60827_() { return owner.properties.sound; }
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.hardness; }
        public boolean m_60828_(BlockGetter level, BlockPos pos) { return owner.properties.suffocating.test(self(), level, pos); }
        public boolean isRandomlyTicking() { return owner.properties.randomTicks; }
        public FluidState m_60819_() {
            return new FluidState(owner instanceof LiquidBlock l ? l.fluid
                    : Boolean.TRUE.equals(values.get(BlockStateProperties.f_61362_)) ? Fluids.WATER : Fluids.EMPTY);
        }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(self(), level, pos, CollisionContext.empty()); }
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
            // The side is ignored: any block with collision and a non-empty shape counts as
            // sturdy, whereas Minecraft checks that face's shape.
            return owner.properties.collision && !owner.m_5940_(self(), level, pos, CollisionContext.empty()).m_83281_();
        }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }
        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(self(), rotation); }
        public BlockState m_60715_(Mirror mirror) { return owner.m_6943_(self(), mirror); }

        public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

        public <T extends Comparable<T>> T m_61143_(Property<T> p) {
            Comparable<?> v = values.get(p);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
            return p.getValueClass().cast(v);
        }

        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
            if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
            if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
            Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
            m.put(p, value);
            return definition.state(m);
        }

        @Override
        public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
    }
}
