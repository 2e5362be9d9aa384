// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// A map id <-> value in insertion order.
public class Registry<T> implements Iterable<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        ALL.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        Objects.requireNonNull(BuiltInRegistries.BLOCK); // makes sure the built-in stores exist
        Registry<T> r = (Registry<T>) ALL.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registers at any time; Minecraft's built-in registries throw once frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return ids.get(value); }
    /**
     * Unknown ids give null; Minecraft's defaulted registries, such as blocks and items, give
     * their default entry instead.
     */
    public T get(ResourceLocation id) { return byId.get(id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    public Collection<T> values() { return byId.values(); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public Holder<T> m_263177_(T value) { return new Holder<>(ResourceKey.m_135785_(key, getKey(value)), value); }

    public HolderLookup.RegistryLookup<T> m_255303_() { return id -> Optional.ofNullable(get(id)); }
}
