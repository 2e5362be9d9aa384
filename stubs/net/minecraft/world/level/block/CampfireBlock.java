// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no cooking or burning of entities.
 */
public abstract class CampfireBlock extends BaseEntityBlock {
    public CampfireBlock(BlockBehaviour.Properties properties) { super(properties); }
}
