// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    // the stand-in has no flowing fluid: any fluid is a source
    public boolean m_76170_() { return !m_76178_(); }
    public boolean m_76178_() { return fluid == Fluids.EMPTY; }
    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(BuiltInRegistries.FLUID.getKey(fluid)); }
}
