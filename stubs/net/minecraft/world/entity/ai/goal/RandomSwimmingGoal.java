// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomSwimmingGoal.
package net.minecraft.world.entity.ai.goal;

public class RandomSwimmingGoal {
}
