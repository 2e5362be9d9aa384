// Stand-in for Forge's net.minecraftforge.common.world.ForgeChunkManager.
package net.minecraftforge.common.world;

public class ForgeChunkManager {
}
