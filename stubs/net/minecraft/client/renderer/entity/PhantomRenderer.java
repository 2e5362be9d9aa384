// Stand-in for Minecraft's net.minecraft.client.renderer.entity.PhantomRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

public class PhantomRenderer extends MobRenderer<Phantom, PhantomModel<Phantom>> {
    /**
     * No glowing eyes layer is added, unlike Minecraft's PhantomRenderer.
     */
    public PhantomRenderer(EntityRendererProvider.Context c) { super(c, new PhantomModel<>(c.m_174023_(layer("phantom"))), 0.75F); }
    @Override public ResourceLocation m_5478_(Phantom e) { return texture("phantom"); }
}
