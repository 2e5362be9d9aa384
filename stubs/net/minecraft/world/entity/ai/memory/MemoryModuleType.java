// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType {
}
