// Stand-in for Minecraft's net.minecraft.client.renderer.entity.IronGolemRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends MobRenderer<IronGolem, HierarchicalModel<IronGolem>> {
    /**
     * No crack or flower layer is added, unlike Minecraft's.
     */
    public IronGolemRenderer(EntityRendererProvider.Context c) { super(c, model(c, "iron_golem"), 0.7F); }
    @Override public ResourceLocation m_5478_(IronGolem e) { return texture("iron_golem"); }
}
