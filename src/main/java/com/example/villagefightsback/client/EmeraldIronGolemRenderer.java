/*
 * Draws iron golems with the inherited iron golem renderer and changes only the texture lookup, so
 * each golem it is given wears the emerald iron golem skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Emerald iron golems: the vanilla model in the emerald skin. */
public class EmeraldIronGolemRenderer extends IronGolemRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_iron_golem.png");

    public EmeraldIronGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The golem argument is ignored.
     */
    @Override
    public ResourceLocation m_5478_(IronGolem entity) {
        return TEXTURE;
    }
}
