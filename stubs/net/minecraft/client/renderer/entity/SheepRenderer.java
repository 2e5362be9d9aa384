// Stand-in for Minecraft's net.minecraft.client.renderer.entity.SheepRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class SheepRenderer extends MobRenderer<Sheep, HierarchicalModel<Sheep>> {
    /**
     * No wool layer is added, unlike Minecraft's SheepRenderer.
     */
    public SheepRenderer(EntityRendererProvider.Context c) { super(c, model(c, "sheep"), 0.7F); }
    @Override public ResourceLocation m_5478_(Sheep e) { return texture("sheep"); }
}
