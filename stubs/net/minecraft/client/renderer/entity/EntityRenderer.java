// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    // a vanilla model layer and a vanilla entity texture (textures/entity/<name>.png), by name
    protected static ModelLayerLocation layer(String name) { return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main"); }
    protected static ResourceLocation texture(String name) { return new ResourceLocation("minecraft", "textures/entity/" + name + ".png"); }
}
