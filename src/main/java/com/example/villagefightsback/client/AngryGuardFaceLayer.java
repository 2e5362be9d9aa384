package com.example.villagefightsback.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** The angry face of {@link AngryVillagerFaceLayer}, cut for the Guard Villagers guard's humanoid skin. */
public class AngryGuardFaceLayer<T extends LivingEntity, M extends EntityModel<T>> extends AngryVillagerFaceLayer<T, M> {
    private static final ResourceLocation FACE =
            new ResourceLocation("thevillagefightsback", "textures/entity/angry_guard_face.png");

    public AngryGuardFaceLayer(RenderLayerParent<T, M> parent) {
        super(parent, FACE);
    }
}
