// Stand-in for Minecraft's net.minecraft.core.RegistryAccess.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    /**
     * Always answers the shared static stores, not per-world data registries.
     */
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) { return Registry.byKey(key); }
}
