// Stand-in for Minecraft's net.minecraft.client.model.HorseModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public class HorseModel<T extends AbstractHorse> extends AgeableListModel<T> {
    public HorseModel(ModelPart root) { }

    // its parts hold no cubes, so there is nothing to pose
    @Override public void m_6973_(T horse, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
}
