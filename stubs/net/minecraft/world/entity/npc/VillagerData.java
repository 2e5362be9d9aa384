// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerData.
package net.minecraft.world.entity.npc;

public class VillagerData {
}
