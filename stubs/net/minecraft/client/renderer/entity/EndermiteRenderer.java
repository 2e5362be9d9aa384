// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EndermiteRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Endermite;

public class EndermiteRenderer extends MobRenderer<Endermite, HierarchicalModel<Endermite>> {
    public EndermiteRenderer(EntityRendererProvider.Context c) { super(c, model(c, "endermite"), 0.3F); }
    @Override public ResourceLocation m_5478_(Endermite e) { return texture("endermite"); }
}
