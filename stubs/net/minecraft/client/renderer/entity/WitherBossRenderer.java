// Stand-in for Minecraft's net.minecraft.client.renderer.entity.WitherBossRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.wither.WitherBoss;

public class WitherBossRenderer extends MobRenderer<WitherBoss, HierarchicalModel<WitherBoss>> {
    public WitherBossRenderer(EntityRendererProvider.Context c) { super(c, model(c, "wither"), 1.0F); }
    /**
     * One fixed texture; Minecraft's swaps it while the wither is invulnerable.
     */
    @Override public ResourceLocation m_5478_(WitherBoss e) { return texture("wither"); }
}
