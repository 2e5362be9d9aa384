/*
 * Draws emerald zombies with the inherited zombie model and animation, while the texture query
 * always returns one fixed image.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/** Emerald zombies: the vanilla model in the emerald skin. */
public class EmeraldZombieRenderer extends ZombieRenderer {
    /**
     * Resolved in the mod's namespace; the path must name a file in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_zombie.png");

    public EmeraldZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(Zombie entity) {
        return TEXTURE;
    }
}
