// Stand-in for Minecraft's net.minecraft.client.renderer.entity.WolfRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, HierarchicalModel<Wolf>> {
    public WolfRenderer(EntityRendererProvider.Context c) { super(c, model(c, "wolf"), 0.5F); }
    /**
     * One fixed texture; Minecraft's picks it by tame or angry state.
     */
    @Override public ResourceLocation m_5478_(Wolf e) { return texture("wolf"); }
}
