// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    /**
     * Only awkward is registered, unlike Minecraft's many potions.
     */
    public static final Potion f_43602_ = register("awkward", new Potion());

    private static Potion register(String id, Potion p) {
        BuiltInRegistries.POTION.register(new ResourceLocation("minecraft", id), p);
        return p;
    }
}
