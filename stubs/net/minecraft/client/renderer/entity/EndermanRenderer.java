// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EndermanRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanRenderer extends MobRenderer<EnderMan, HierarchicalModel<EnderMan>> {
    /**
     * No eyes or carried-block layer is added, unlike Minecraft's.
     */
    public EndermanRenderer(EntityRendererProvider.Context c) { super(c, model(c, "enderman"), 0.5F); }
    @Override public ResourceLocation m_5478_(EnderMan e) { return texture("enderman"); }
}
