// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return f_49792_; }

    public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_(); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /**
     * Empty here; Minecraft's version also spawns break particles and sends a block-destroy game
     * event.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {}

    public float m_7325_() { return properties.resistance; }

    @Override
    public Item asItem() { return BlockItem.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public static Block m_49814_(Item item) { return item instanceof BlockItem b ? b.getBlock() : Blocks.f_50016_; }

    // a box in sixteenths of a block
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    // Forge's IForgeBlock hooks
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) { return true; }

    /**
     * Always 0 here, and so is the spread speed below, so no block burns; Forge's default reads
     * the fire block's burn and spread odds for the state instead.
     */
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }

    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return getFlammability(state, level, pos, face) > 0; }

    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return 0; }

    // null: the block's path type is worked out the vanilla way
    public net.minecraft.world.level.pathfinder.BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.entity.Mob mob) { return null; }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.getKey(this) + "}"; }
}
