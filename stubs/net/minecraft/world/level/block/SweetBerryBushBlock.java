// Stand-in for Minecraft's net.minecraft.world.level.block.SweetBerryBushBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age, harvesting or damage to entities inside, unlike Minecraft's.
 */
public class SweetBerryBushBlock extends BushBlock {
    public SweetBerryBushBlock(BlockBehaviour.Properties properties) { super(properties); }
}
