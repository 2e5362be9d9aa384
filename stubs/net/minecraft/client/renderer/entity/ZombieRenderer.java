// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends MobRenderer<Zombie, HumanoidModel<Zombie>> {
    public ZombieRenderer(EntityRendererProvider.Context c) { super(c, new HumanoidModel<>(c.m_174023_(layer("zombie"))), 0.5F); }
    /**
     * Minecraft's texture is textures/entity/zombie/zombie.png.
     */
    @Override public ResourceLocation m_5478_(Zombie e) { return texture("zombie"); }
}
