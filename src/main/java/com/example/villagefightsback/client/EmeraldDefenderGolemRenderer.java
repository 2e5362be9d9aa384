/*
 * Draws iron golems with the inherited iron golem renderer and swaps only the texture, so any
 * golem this renderer is bound to wears the emerald defender skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Emerald Defender Golems: the vanilla model in the emerald skin. */
public class EmeraldDefenderGolemRenderer extends IronGolemRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_defender_golem.png");

    public EmeraldDefenderGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The same TEXTURE comes back whatever golem is passed.
     */
    @Override
    public ResourceLocation m_5478_(IronGolem entity) {
        return TEXTURE;
    }
}
