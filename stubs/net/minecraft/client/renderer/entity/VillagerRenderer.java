// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends MobRenderer<Villager, VillagerModel<Villager>> {
    /**
     * Adds no profession, head or held-item layers, unlike Minecraft's.
     */
    public VillagerRenderer(EntityRendererProvider.Context c) { super(c, new VillagerModel<>(c.m_174023_(layer("villager"))), 0.5F); }
    @Override public ResourceLocation m_5478_(Villager e) { return texture("villager"); }
}
