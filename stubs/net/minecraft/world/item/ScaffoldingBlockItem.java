// Stand-in for Minecraft's net.minecraft.world.item.ScaffoldingBlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Unlike Minecraft's, this class adds no extending of scaffolding clicked against.
 */
public class ScaffoldingBlockItem extends BlockItem {
    public ScaffoldingBlockItem(Block block, Properties p) { super(block, p); }
}
