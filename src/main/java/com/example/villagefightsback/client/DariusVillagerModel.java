package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** General Darius' body: a villager's head on a humanoid frame, so he can wear armour and hold a weapon. */
public class DariusVillagerModel extends HumanoidModel<GeneralDariusEntity> {

    public DariusVillagerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return new LayerDefinition(new MeshDefinition(), 64, 64);
    }
}
