// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ArrowRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.AbstractArrow;

public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context c) { super(c); }
}
