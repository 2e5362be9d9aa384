// Stand-in for Minecraft's net.minecraft.client.model.VillagerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;

    public VillagerModel(ModelPart root) { this.root = root; }

    @Override public ModelPart m_142109_() { return root; }
    // its parts hold no cubes, so there is nothing to pose
    @Override public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
}
