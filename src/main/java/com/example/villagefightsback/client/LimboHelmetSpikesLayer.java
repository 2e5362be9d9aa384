/*
 * Draws the Limbo helmet spikes as an extra layer on a humanoid model. It bakes its own humanoid
 * mesh from the spikes model layer, copies the wearer's pose onto it, and draws only the two head
 * parts with the spikes texture. Nothing is drawn unless the entity is a visible player with the
 * Limbo helmet among their armour.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModArmor;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The spikes of the Limbo helmet, drawn over the helmet of a player who wears it. */
public class LimboHelmetSpikesLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * Built once for the class, so every spikes draw shares this render type.
     */
    private static final RenderType SPIKES = RenderType.m_110458_(
            new ResourceLocation("thevillagefightsback", "textures/models/armor/limbo_helmet_spikes.png"));

    private final HumanoidModel<T> spikes;

    /**
     * The parent comes in without type parameters and is cast, so the layer can be added to
     * renderers of any type; the render code then casts the parent model to a humanoid model.
     */
    @SuppressWarnings("unchecked")
    public LimboHelmetSpikesLayer(RenderLayerParent<?, ?> parent, EntityModelSet models) {
        super((RenderLayerParent<T, M>) parent);
        this.spikes = new HumanoidModel<>(models.m_171103_(TheVillageFightsBackClient.LIMBO_HELMET_SPIKES));
    }

    /**
     * A plain humanoid mesh with no inflation on a 64 by 32 texture, for the spikes model layer.
     */
    public static LayerDefinition createSpikesLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.m_20145_() || !wearsLimboHelmet(entity)) return;
        // only the head, posed as the wearer's (the layer goes on humanoid models alone)
        ((HumanoidModel<T>) m_117386_()).m_102872_(spikes);
        // Hides every part first, so only the two head parts switched on next are drawn.
        spikes.m_8009_(false);
        spikes.f_102808_.f_104207_ = spikes.f_102809_.f_104207_ = true;
        spikes.m_7695_(pose, buffers.m_6299_(SPIKES), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    // A helmet only goes on the head, so the Limbo helmet among the armour is the one worn.
    private static boolean wearsLimboHelmet(LivingEntity entity) {
        if (!(entity instanceof Player player)) return false;
        for (ItemStack armour : player.m_150109_().f_35975_) {
            // Matches by item, so any stack of the Limbo helmet counts, whatever its data.
            if (armour.m_150930_(ModArmor.LIMBO_HELMET.get())) return true;
        }
        return false;
    }
}
