// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    public final MeshDefinition mesh;
    public final int textureWidth, textureHeight;

    public LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        this.mesh = mesh; this.textureWidth = textureWidth; this.textureHeight = textureHeight;
    }

    public ModelPart bakeRoot() { return new ModelPart(); }
}
