// Stand-in for Minecraft's net.minecraft.core.GlobalPos.
package net.minecraft.core;

public class GlobalPos {
}
