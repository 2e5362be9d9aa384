// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

// a model's part tree: the names of its root's parts (nothing is drawn, so they keep no cubes)
public class MeshDefinition {
    public final List<String> parts = new ArrayList<>();
}
