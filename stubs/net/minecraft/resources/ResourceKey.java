// Stand-in for Minecraft's net.minecraft.resources.ResourceKey.
package net.minecraft.resources;

public class ResourceKey {
}
