package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The wall defender turret in its glass shell; the gun and the rocket look differ by skin. */
public class WallDefenderModel extends HierarchicalModel<WallDefenderEntity> {

    public WallDefenderModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(new MeshDefinition(), 64, 64);
    }
}
