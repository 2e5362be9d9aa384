// Stand-in for Minecraft's net.minecraft.world.BossEvent.
package net.minecraft.world;

public class BossEvent {
}
