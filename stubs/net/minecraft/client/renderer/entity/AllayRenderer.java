// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AllayRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.AllayModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.allay.Allay;

public class AllayRenderer extends MobRenderer<Allay, AllayModel> {
    /**
     * No held-item layer is added, unlike Minecraft's AllayRenderer.
     */
    public AllayRenderer(EntityRendererProvider.Context c) { super(c, new AllayModel(c.m_174023_(layer("allay"))), 0.4F); }
    @Override public ResourceLocation m_5478_(Allay e) { return texture("allay"); }
}
