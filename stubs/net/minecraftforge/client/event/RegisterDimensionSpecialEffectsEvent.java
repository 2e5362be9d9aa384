// Stand-in for Forge's net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterDimensionSpecialEffectsEvent extends Event {
    /**
     * Nothing is kept here; Forge stores the effects under that id.
     */
    public void register(ResourceLocation dimensionType, DimensionSpecialEffects effect) { }
}
