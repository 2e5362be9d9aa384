// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

public class Potions {
}
