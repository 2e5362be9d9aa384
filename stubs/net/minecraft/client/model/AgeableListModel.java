// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

// a model drawn as its head and body parts; the parts draw nothing
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    /**
     * Only keeps the colour; the game's draws the parts with it.
     */
    @Override public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { colour = new float[] {r, g, b, a}; }
}
