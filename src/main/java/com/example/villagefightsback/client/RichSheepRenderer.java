/*
 * Keeps the vanilla sheep rendering and its layers and redirects only the body texture to one
 * fixed image.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

/** Rich sheep: the vanilla sheep in its own rich skin. */
public class RichSheepRenderer extends SheepRenderer {
    /**
     * Resolved in the mod's namespace; the file must sit at this path in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/rich_sheep.png");

    public RichSheepRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(Sheep entity) {
        return TEXTURE;
    }
}
