// Stand-in for Minecraft's net.minecraft.client.renderer.entity.SalmonRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Salmon;

public class SalmonRenderer extends MobRenderer<Salmon, HierarchicalModel<Salmon>> {
    /**
     * Nothing here sways the body as it swims, unlike Minecraft's.
     */
    public SalmonRenderer(EntityRendererProvider.Context c) { super(c, model(c, "salmon"), 0.4F); }
    @Override public ResourceLocation m_5478_(Salmon e) { return texture("salmon"); }
}
