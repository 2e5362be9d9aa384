// Stand-in for Minecraft's net.minecraft.tags.FluidTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    /**
     * Members are fixed in code here; in Minecraft tag contents are loaded from data packs.
     */
    public static final TagKey<Fluid> f_13131_ = TagKey.create(Registries.FLUID, new ResourceLocation("water")).add("water", "flowing_water");
    public static final TagKey<Fluid> f_13132_ = TagKey.create(Registries.FLUID, new ResourceLocation("lava")).add("lava", "flowing_lava");
}
