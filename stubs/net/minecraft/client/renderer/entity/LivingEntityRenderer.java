// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();
    // by entity id: the colour the layers drew its model with in its last frame
    public final Map<Integer, float[]> colours = new HashMap<>();

    /**
     * The shadow radius is ignored here, unlike the game, which keeps it.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override public M m_7200_() { return model; }
    // draws the entity: each layer in turn draws over the model (nothing reaches a screen)
    @Override public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        colours.remove(entity.m_19879_());
        // Limb swing and its amount are always 0 here; the game's take them from the entity's walk
        // animation.
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, entity.f_20885_ - entity.f_20883_, entity.m_146909_());
        for (RenderLayer<T, M> layer : layers) {
            model.colour = null;
            layer.m_6494_(pose, buffers, light, entity, 0, 0, partialTick, entity.f_19797_ + partialTick, 0, 0);
            if (model.colour != null) colours.put(entity.m_19879_(), model.colour);
        }
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    // size hook: the vanilla size unless a renderer scales
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    // turns the model to face the body's yaw
    protected void m_7523_(T entity, PoseStack pose, float bob, float bodyYaw, float partialTick) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
    }
}
