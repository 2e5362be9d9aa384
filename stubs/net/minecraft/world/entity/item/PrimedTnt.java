// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt.
package net.minecraft.world.entity.item;

public class PrimedTnt {
}
