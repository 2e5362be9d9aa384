/*
 * Draws iron golems with the inherited iron golem renderer and changes only the texture lookup, so
 * every golem it is given wears the defender skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Defender Golems: the iron golem model in the defender skin, turret and all. */
public class DefenderGolemRenderer extends IronGolemRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/defender_golem.png");

    public DefenderGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The golem passed in is not read; the same TEXTURE comes back for each one.
     */
    @Override
    public ResourceLocation m_5478_(IronGolem entity) {
        return TEXTURE;
    }
}
