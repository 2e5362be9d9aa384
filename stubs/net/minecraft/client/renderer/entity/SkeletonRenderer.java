// Stand-in for Minecraft's net.minecraft.client.renderer.entity.SkeletonRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public class SkeletonRenderer extends MobRenderer<AbstractSkeleton, HumanoidModel<AbstractSkeleton>> {
    /**
     * Minecraft's uses SkeletonModel and adds armor and held-item layers.
     */
    public SkeletonRenderer(EntityRendererProvider.Context c) { super(c, new HumanoidModel<>(c.m_174023_(layer("skeleton"))), 0.5F); }
    @Override public ResourceLocation m_5478_(AbstractSkeleton e) { return texture("skeleton"); }
}
