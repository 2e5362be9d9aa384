// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Unlike Minecraft's, this class adds no right click that makes a dirt path.
 */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.MINEABLE_WITH_SHOVEL, p); }
}
