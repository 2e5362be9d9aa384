/*
 * Draws elder guardians through the inherited elder guardian renderer and replaces only the
 * texture lookup, which returns one emerald skin for each guardian drawn.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.ElderGuardianRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

/** Emerald elder guardians: the vanilla model in the emerald skin. */
public class EmeraldElderGuardianRenderer extends ElderGuardianRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_elder_guardian.png");

    public EmeraldElderGuardianRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * Typed on Guardian, so it accepts any guardian and ignores it.
     */
    @Override
    public ResourceLocation m_5478_(Guardian entity) {
        return TEXTURE;
    }
}
