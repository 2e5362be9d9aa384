/*
 * Draws skeletons with the inherited vanilla skeleton renderer and replaces only the texture
 * lookup, so every skeleton it is given wears the emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

/** Emerald skeletons: the vanilla model in the emerald skin. */
public class EmeraldSkeletonRenderer extends SkeletonRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_skeleton.png");

    public EmeraldSkeletonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * Typed on AbstractSkeleton, so it accepts any skeleton kind and ignores it.
     */
    @Override
    public ResourceLocation m_5478_(AbstractSkeleton entity) {
        return TEXTURE;
    }
}
