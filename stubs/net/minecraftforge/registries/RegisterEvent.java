// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

// The host posts one per registry key on the mod bus: the register phase of that registry.
public class RegisterEvent extends Event {
    /**
     * Unlike Forge, there is no register() to add entries.
     */
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
}
