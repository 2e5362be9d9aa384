// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);
    public static final BlockEntityType<BrewingStandBlockEntity> BREWING_STAND = Builder.m_155273_(BrewingStandBlockEntity::new, Blocks.f_50255_).m_58966_(null);
    public static final BlockEntityType<BarrelBlockEntity> BARREL = Builder.m_155273_(BarrelBlockEntity::new, Blocks.f_50618_).m_58966_(null);

    private final Set<Block> validBlocks;

    /**
     * The factory is dropped, so no block entity can be created through this type, unlike
     * Minecraft's.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Object dataType) {
        this.validBlocks = validBlocks;
    }

    public boolean isValid(BlockState state) { return validBlocks.contains(state.m_60734_()); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory; this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        // the data fixer type is not used by the stand-in
        public BlockEntityType<T> m_58966_(Object dataType) { return new BlockEntityType<>(factory, validBlocks, dataType); }
    }
}
