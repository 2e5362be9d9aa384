// Stand-in for Minecraft's net.minecraft.world.item.BowItem.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties p) { super(p); }
}
