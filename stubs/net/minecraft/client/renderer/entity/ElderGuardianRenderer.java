// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ElderGuardianRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

public class ElderGuardianRenderer extends GuardianRenderer {
    /**
     * Minecraft's passes a 1.2 scale and the elder guardian layer.
     */
    public ElderGuardianRenderer(EntityRendererProvider.Context c) { super(c); }
    @Override public ResourceLocation m_5478_(Guardian e) { return texture("elder_guardian"); }
}
