// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

// a mesh with its texture size (nothing is drawn, so the size is not kept); baking gives the mesh's root part
public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) { this.mesh = mesh; }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); }

    public ModelPart bakeRoot() { return new ModelPart(mesh.parts); }
}
