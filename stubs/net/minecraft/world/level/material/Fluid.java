// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;

public class Fluid {
    @Override public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}
