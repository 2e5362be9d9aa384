// Stand-in for Minecraft's net.minecraft.client.color.item.ItemColor.
package net.minecraft.client.color.item;

public class ItemColor {
}
