// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Forge sets dist at launch; here it is fixed.
 */
public class FMLEnvironment {
    // The process is a client with its integrated server.
    public static final Dist dist = Dist.CLIENT;
}
