// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

// a baked part of a model; nothing is drawn, so it holds no cubes
public final class ModelPart {
}
