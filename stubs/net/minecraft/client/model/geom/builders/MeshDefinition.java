// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition.
package net.minecraft.client.model.geom.builders;

// a model's part tree; nothing is drawn, so it keeps no parts
public class MeshDefinition {
}
