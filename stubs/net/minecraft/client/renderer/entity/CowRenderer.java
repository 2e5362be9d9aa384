// Stand-in for Minecraft's net.minecraft.client.renderer.entity.CowRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

public class CowRenderer extends MobRenderer<Cow, HierarchicalModel<Cow>> {
    /**
     * Minecraft's uses a CowModel, which is not a hierarchical model.
     */
    public CowRenderer(EntityRendererProvider.Context c) { super(c, model(c, "cow"), 0.7F); }
    @Override public ResourceLocation m_5478_(Cow e) { return texture("cow"); }
}
