// Stand-in for Minecraft's net.minecraft.world.level.block.ButtonBlock.
package net.minecraft.world.level.block;

public class ButtonBlock {
}
