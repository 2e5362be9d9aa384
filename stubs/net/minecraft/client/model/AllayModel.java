// Stand-in for Minecraft's net.minecraft.client.model.AllayModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.allay.Allay;

public class AllayModel extends HierarchicalModel<Allay> {
    public AllayModel(ModelPart root) { super(root); }
}
