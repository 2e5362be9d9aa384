// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    public LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) { }

    public ModelPart bakeRoot() { return new ModelPart(); }
}
