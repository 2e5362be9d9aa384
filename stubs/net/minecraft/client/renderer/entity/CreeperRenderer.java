// Stand-in for Minecraft's net.minecraft.client.renderer.entity.CreeperRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, HierarchicalModel<Creeper>> {
    /**
     * No charged-creeper power layer is added, unlike Minecraft's.
     */
    public CreeperRenderer(EntityRendererProvider.Context c) { super(c, model(c, "creeper"), 0.5F); }
    @Override public ResourceLocation m_5478_(Creeper e) { return texture("creeper"); }
}
