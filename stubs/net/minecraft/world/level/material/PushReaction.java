// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction.
package net.minecraft.world.level.material;

public enum PushReaction {
    BLOCK
}
