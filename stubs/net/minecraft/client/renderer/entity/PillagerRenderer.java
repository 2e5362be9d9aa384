// Stand-in for Minecraft's net.minecraft.client.renderer.entity.PillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Pillager;

public class PillagerRenderer extends MobRenderer<Pillager, HierarchicalModel<Pillager>> {
    /**
     * No held-item layer is added, unlike Minecraft's PillagerRenderer.
     */
    public PillagerRenderer(EntityRendererProvider.Context c) { super(c, model(c, "pillager"), 0.5F); }
    @Override public ResourceLocation m_5478_(Pillager e) { return texture("pillager"); }
}
