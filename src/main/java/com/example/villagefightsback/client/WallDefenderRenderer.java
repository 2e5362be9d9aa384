/*
 * Draws wall defenders with a model baked from their own layer on the standard mob pipeline, and
 * chooses between two skins each time the texture is asked for, from a flag the entity reports.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Wall defenders: the turret model, with the gun skin or, from stage 4, the rocket skin. */
public class WallDefenderRenderer extends MobRenderer<WallDefenderEntity, WallDefenderModel> {
    /**
     * The default skin, used while the entity does not report the stage 4 look.
     */
    private static final ResourceLocation GUN =
            new ResourceLocation("thevillagefightsback", "textures/entity/wall_defender.png");
    /**
     * Used only while isStage4Visual() is true.
     */
    private static final ResourceLocation ROCKET =
            new ResourceLocation("thevillagefightsback", "textures/entity/wall_defender_stage4.png");

    public WallDefenderRenderer(EntityRendererProvider.Context ctx) {
        // Bakes the turret model from WALL_DEFENDER_LAYER; 0.4F is the shadow radius.
        super(ctx, new WallDefenderModel(ctx.m_174023_(TheVillageFightsBackClient.WALL_DEFENDER_LAYER)), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(WallDefenderEntity entity) {
        // Asked again for each frame, so the skin follows the flag as soon as the entity's
        // reported state changes.
        return entity.isStage4Visual() ? ROCKET : GUN;
    }
}
