// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation.
package net.minecraft.client.model.geom.builders;

// how much a mesh's cubes grow; cubes are not drawn
public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation();

    private CubeDeformation() { }
}
