// Stand-in for Minecraft's net.minecraft.world.level.gameevent.DynamicGameEventListener.
package net.minecraft.world.level.gameevent;

public class DynamicGameEventListener {
}
