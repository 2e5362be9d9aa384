// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.AttachFace.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR, WALL, CEILING
}
