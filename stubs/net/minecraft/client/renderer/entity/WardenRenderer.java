// Stand-in for Minecraft's net.minecraft.client.renderer.entity.WardenRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.warden.Warden;

public class WardenRenderer extends MobRenderer<Warden, HierarchicalModel<Warden>> {
    /**
     * Adds none of the glowing layers that Minecraft's warden renderer draws.
     */
    public WardenRenderer(EntityRendererProvider.Context c) { super(c, model(c, "warden"), 0.9F); }
    @Override public ResourceLocation m_5478_(Warden e) { return texture("warden"); }
}
