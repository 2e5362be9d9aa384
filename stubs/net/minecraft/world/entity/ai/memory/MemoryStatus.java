// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryStatus.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus { VALUE_PRESENT, REGISTERED }
