// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VexRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vex;

public class VexRenderer extends MobRenderer<Vex, HierarchicalModel<Vex>> {
    public VexRenderer(EntityRendererProvider.Context c) { super(c, model(c, "vex"), 0.3F); }
    /**
     * Ignores charging; Minecraft's switches to another texture while the vex charges.
     */
    @Override public ResourceLocation m_5478_(Vex e) { return texture("vex"); }
}
