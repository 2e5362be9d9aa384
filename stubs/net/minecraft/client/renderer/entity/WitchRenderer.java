// Stand-in for Minecraft's net.minecraft.client.renderer.entity.WitchRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

public class WitchRenderer extends MobRenderer<Witch, HierarchicalModel<Witch>> {
    public WitchRenderer(EntityRendererProvider.Context c) { super(c, model(c, "witch"), 0.5F); }
    @Override public ResourceLocation m_5478_(Witch e) { return texture("witch"); }
}
