// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.WalkTarget.
package net.minecraft.world.entity.ai.memory;

public class WalkTarget {
}
