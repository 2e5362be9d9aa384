// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

// one per skin model: "default" (wide arms) and "slim"
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
    private final String skin;

    public PlayerRenderer(EntityRendererProvider.Context c, boolean slim) {
        super(c, new HumanoidModel<>(c.m_174023_(layer(slim ? "player_slim" : "player"))), 0.5F);
        skin = slim ? "player/slim" : "player/wide";
    }

    /**
     * A fixed texture per arm model; Minecraft's returns the player's own skin.
     */
    @Override public ResourceLocation m_5478_(AbstractClientPlayer e) { return texture(skin); }
}
