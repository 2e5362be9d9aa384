// Stand-in for Minecraft's net.minecraft.client.renderer.entity.HorseRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

public class HorseRenderer extends MobRenderer<Horse, HierarchicalModel<Horse>> {
    public HorseRenderer(EntityRendererProvider.Context c) { super(c, new HierarchicalModel<>(c.m_174023_(layer("horse"))), 0.75F); }
    @Override public ResourceLocation m_5478_(Horse e) { return texture("horse"); }
}
