// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ChickenRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public class ChickenRenderer extends MobRenderer<Chicken, HierarchicalModel<Chicken>> {
    public ChickenRenderer(EntityRendererProvider.Context c) { super(c, model(c, "chicken"), 0.3F); }
    @Override public ResourceLocation m_5478_(Chicken e) { return texture("chicken"); }
}
