package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The wall defender turret in its glass shell; the gun and the rocket look differ by skin. */
public class WallDefenderModel extends HierarchicalModel<WallDefenderEntity> {
    private final ModelPart root;

    public WallDefenderModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /** The turret turns to where the defender looks. */
    @Override
    public void m_6973_(WallDefenderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        root.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        root.f_104203_ = headPitch * ((float) Math.PI / 180F);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
    }
}
