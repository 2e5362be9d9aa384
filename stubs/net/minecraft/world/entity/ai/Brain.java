// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain.
package net.minecraft.world.entity.ai;

public class Brain {
}
