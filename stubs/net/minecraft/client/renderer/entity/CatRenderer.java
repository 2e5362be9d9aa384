// Stand-in for Minecraft's net.minecraft.client.renderer.entity.CatRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

public class CatRenderer extends MobRenderer<Cat, HierarchicalModel<Cat>> {
    public CatRenderer(EntityRendererProvider.Context c) { super(c, model(c, "cat"), 0.4F); }
    /**
     * Ignores the cat's variant; Minecraft's returns that variant's texture.
     */
    @Override public ResourceLocation m_5478_(Cat e) { return texture("cat"); }
}
