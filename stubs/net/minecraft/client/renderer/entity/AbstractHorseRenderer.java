// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AbstractHorseRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HorseModel;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

// a horse of any kind, its model drawn at the renderer's scale
public abstract class AbstractHorseRenderer<T extends AbstractHorse, M extends HorseModel<T>> extends MobRenderer<T, M> {
    private final float scale;

    public AbstractHorseRenderer(EntityRendererProvider.Context c, M model, float scale) { super(c, model, 0.75F); this.scale = scale; }

    @Override protected void m_7546_(T horse, PoseStack pose, float partialTick) { pose.m_85841_(scale, scale, scale); }
}
