// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
}
