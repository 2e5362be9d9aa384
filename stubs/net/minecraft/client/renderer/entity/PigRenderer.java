// Stand-in for Minecraft's net.minecraft.client.renderer.entity.PigRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class PigRenderer extends MobRenderer<Pig, HierarchicalModel<Pig>> {
    /**
     * No saddle layer is added, unlike Minecraft's PigRenderer.
     */
    public PigRenderer(EntityRendererProvider.Context c) { super(c, model(c, "pig"), 0.7F); }
    @Override public ResourceLocation m_5478_(Pig e) { return texture("pig"); }
}
