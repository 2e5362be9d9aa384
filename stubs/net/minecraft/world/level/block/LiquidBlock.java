// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;

/**
 * Has no level property, unlike Minecraft's.
 */
public class LiquidBlock extends Block {
    public final Fluid fluid;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) { super(properties); this.fluid = fluid; }
}
