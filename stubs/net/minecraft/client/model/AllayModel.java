// Stand-in for Minecraft's net.minecraft.client.model.AllayModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.allay.Allay;

public class AllayModel extends HierarchicalModel<Allay> {
    private final ModelPart root;

    public AllayModel(ModelPart root) { this.root = root; }

    @Override public ModelPart m_142109_() { return root; }
    // its parts hold no cubes, so there is nothing to pose
    @Override public void m_6973_(Allay entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
}
