// Stand-in for Forge's net.minecraftforge.fml.util.ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
