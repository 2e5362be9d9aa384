/*
 * Reuses the iron golem renderer entirely and only swaps the texture it binds, so the gold golems
 * keep the vanilla model and animation.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Gigachad Golems: the iron golem model, gold-plated. */
public class GigachadGolemRenderer extends IronGolemRenderer {
    /**
     * Resolved in the mod's namespace; the file must sit at this path in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/gigachad_golem.png");

    public GigachadGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(IronGolem entity) {
        return TEXTURE;
    }
}
