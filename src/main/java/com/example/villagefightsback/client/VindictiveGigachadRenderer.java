/*
 * Reuses the iron golem renderer in full and changes only the texture it binds, so these golems
 * keep the vanilla model and animation.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Vindictive Gigachads: the iron golem model in the fallen village's skin. */
public class VindictiveGigachadRenderer extends IronGolemRenderer {
    /**
     * Resolved in the mod's namespace; the file must exist under this path in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/vindictive_gigachad.png");

    public VindictiveGigachadRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(IronGolem entity) {
        return TEXTURE;
    }
}
