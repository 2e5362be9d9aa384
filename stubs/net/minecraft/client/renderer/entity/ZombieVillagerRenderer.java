// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieVillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.ZombieVillager;

public class ZombieVillagerRenderer extends MobRenderer<ZombieVillager, HumanoidModel<ZombieVillager>> {
    public ZombieVillagerRenderer(EntityRendererProvider.Context c) { super(c, new HumanoidModel<>(c.m_174023_(layer("zombie_villager"))), 0.5F); }
    /**
     * Minecraft's texture is textures/entity/zombie_villager/zombie_villager.png.
     */
    @Override public ResourceLocation m_5478_(ZombieVillager e) { return texture("zombie_villager"); }
}
