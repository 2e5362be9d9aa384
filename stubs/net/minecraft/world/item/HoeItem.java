// Stand-in for Minecraft's net.minecraft.world.item.HoeItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Unlike Minecraft's hoe, using it tills no soil.
 */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.MINEABLE_WITH_HOE, p); }
}
