// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RavagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ravager;

public class RavagerRenderer extends MobRenderer<Ravager, HierarchicalModel<Ravager>> {
    public RavagerRenderer(EntityRendererProvider.Context c) { super(c, model(c, "ravager"), 1.1F); }
    /**
     * Minecraft's texture is textures/entity/illager/ravager.png.
     */
    @Override public ResourceLocation m_5478_(Ravager e) { return texture("ravager"); }
}
