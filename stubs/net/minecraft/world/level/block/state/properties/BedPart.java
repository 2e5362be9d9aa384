// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BedPart.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
