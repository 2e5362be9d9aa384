// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils.
package net.minecraft.nbt;

public class NbtUtils {
}
