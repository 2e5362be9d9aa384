// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor.
package net.minecraft.network.syncher;

public class EntityDataAccessor {
}
