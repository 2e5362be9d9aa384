// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieVillagerRenderer.
package net.minecraft.client.renderer.entity;

public class ZombieVillagerRenderer {
}
