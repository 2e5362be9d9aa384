// Stand-in for Minecraft's net.minecraft.core.HolderLookup.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface HolderLookup<T> {
    Optional<T> lookup(ResourceLocation id);

    interface RegistryLookup<T> extends HolderLookup<T> {
    }
}
