// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EvokerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.SpellcasterIllager;

public class EvokerRenderer<T extends SpellcasterIllager> extends MobRenderer<T, HierarchicalModel<T>> {
    /**
     * No held-item layer is added, unlike Minecraft's EvokerRenderer.
     */
    public EvokerRenderer(EntityRendererProvider.Context c) { super(c, model(c, "evoker"), 0.5F); }
    @Override public ResourceLocation m_5478_(T e) { return texture("evoker"); }
}
