// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Forge's view of a vanilla registry: the same store (BuiltInRegistries.X).
public class IForgeRegistry<V> implements Iterable<V> {
    private final Registry<V> registry;
    private final ResourceLocation defaultKey;

    public IForgeRegistry(Registry<V> registry) { this(registry, null); }

    // A defaulted registry (blocks, items: air; entity types: the pig) answers its default entry for an unknown id.
    public IForgeRegistry(Registry<V> registry, String defaultKey) {
        this.registry = registry;
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    public ResourceKey<? extends Registry<V>> getRegistryKey() { return registry.key(); }

    public ResourceLocation getKey(V value) { return registry.getKey(value); }

    // null when nothing is registered under the id, unless the registry is defaulted
    public V getValue(ResourceLocation id) { return registry.get(defaultKey == null || containsKey(id) ? id : defaultKey); }

    public boolean containsKey(ResourceLocation id) { return registry.containsKey(id); }

    public Collection<V> getValues() { return registry.values(); }

    @Override
    public Iterator<V> iterator() { return registry.iterator(); }
}
