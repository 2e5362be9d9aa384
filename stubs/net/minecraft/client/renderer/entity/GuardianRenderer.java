// Stand-in for Minecraft's net.minecraft.client.renderer.entity.GuardianRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

public class GuardianRenderer extends MobRenderer<Guardian, HierarchicalModel<Guardian>> {
    public GuardianRenderer(EntityRendererProvider.Context c) { super(c, model(c, "guardian"), 0.5F); }
    @Override public ResourceLocation m_5478_(Guardian e) { return texture("guardian"); }
}
