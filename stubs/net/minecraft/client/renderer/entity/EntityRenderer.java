// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    /**
     * The context is ignored here; the game's takes its render dispatcher and font from it.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    // draws the entity: its name tag (nothing reaches a screen)
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}

    // a vanilla model layer and a vanilla entity texture (textures/entity/<name>.png), by name
    protected static ModelLayerLocation layer(String name) { return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main"); }
    protected static ResourceLocation texture(String name) { return new ResourceLocation("minecraft", "textures/entity/" + name + ".png"); }

    // a vanilla model baked from its layer, by name: its root part, which holds no cubes and so is not posed
    protected static <E extends Entity> HierarchicalModel<E> model(EntityRendererProvider.Context c, String name) {
        ModelPart root = c.m_174023_(layer(name));
        return new HierarchicalModel<>() {
            @Override public ModelPart m_142109_() { return root; }
            @Override public void m_6973_(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
        };
    }
}
