// Stand-in for Minecraft's net.minecraft.client.renderer.entity.BatRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;

public class BatRenderer extends MobRenderer<Bat, HierarchicalModel<Bat>> {
    public BatRenderer(EntityRendererProvider.Context c) { super(c, model(c, "bat"), 0.25F); }
    @Override public ResourceLocation m_5478_(Bat e) { return texture("bat"); }
}
