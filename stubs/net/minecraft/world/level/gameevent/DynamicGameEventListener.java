// Stand-in for Minecraft's net.minecraft.world.level.gameevent.DynamicGameEventListener.
package net.minecraft.world.level.gameevent;

// A game event listener that moves with its entity; nothing in the stand-in listens.
public class DynamicGameEventListener<T> {
}
