// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the phantom layer.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171204_ = new ModelLayerLocation(new ResourceLocation("minecraft", "phantom"), "main");
}
