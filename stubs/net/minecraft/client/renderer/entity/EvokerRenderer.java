// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EvokerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Evoker;

public class EvokerRenderer extends MobRenderer<Evoker, HierarchicalModel<Evoker>> {
    public EvokerRenderer(EntityRendererProvider.Context c) { super(c, new HierarchicalModel<>(c.m_174023_(layer("evoker"))), 0.5F); }
    @Override public ResourceLocation m_5478_(Evoker e) { return texture("evoker"); }
}
