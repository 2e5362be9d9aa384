// Stand-in for Minecraft's net.minecraft.world.level.block.SugarCaneBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age, growth or survival check, unlike Minecraft's.
 */
public class SugarCaneBlock extends Block {
    public SugarCaneBlock(BlockBehaviour.Properties properties) { super(properties); }
}
