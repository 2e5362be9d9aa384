// Stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

// a model drawn from the root part its subclass keeps; the parts draw nothing
public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    /**
     * Only keeps the colour; the game's draws the root part with it.
     */
    @Override public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { colour = new float[] {r, g, b, a}; }

    public abstract ModelPart m_142109_();
}
