// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override public M m_7200_() { return model; }
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    // size hook: the vanilla size unless a renderer scales
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    // turns the model to face the body's yaw
    protected void m_7523_(T entity, PoseStack pose, float bob, float bodyYaw, float partialTick) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
    }
}
