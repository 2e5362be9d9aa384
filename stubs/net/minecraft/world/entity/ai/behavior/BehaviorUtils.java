// Stand-in for Minecraft's net.minecraft.world.entity.ai.behavior.BehaviorUtils.
package net.minecraft.world.entity.ai.behavior;

public class BehaviorUtils {
}
