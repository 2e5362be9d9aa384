// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VindicatorRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorRenderer extends MobRenderer<Vindicator, HierarchicalModel<Vindicator>> {
    /**
     * Draws no held axe, unlike Minecraft's, which extends IllagerRenderer.
     */
    public VindicatorRenderer(EntityRendererProvider.Context c) { super(c, model(c, "vindicator"), 0.5F); }
    @Override public ResourceLocation m_5478_(Vindicator e) { return texture("vindicator"); }
}
