// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Path.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

// Where a path ends and whether it reaches the place it was made for.
public record Path(BlockPos target, boolean reaches) {
    public boolean m_77403_() { return reaches; }
}
