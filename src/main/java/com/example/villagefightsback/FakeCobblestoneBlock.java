package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The wall's gate: it looks like a wall block but nothing collides with it.
 * Strangers' pathfinding treats it as wall ({@link ModPathTypes#VILLAGE_GATE});
 * village mobs, whose malus is cleared, walk through.
 */
public class FakeCobblestoneBlock extends Block {
    public FakeCobblestoneBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.m_83040_();
    }

    // Forge's path-type hook
    @Override
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, Mob mob) {
        return ModPathTypes.VILLAGE_GATE;
    }
}
