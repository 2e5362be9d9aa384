// Stand-in for Minecraft's net.minecraft.tags.TagKey.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// A tag of a registry with a plain membership set of ids; one object per (registry, id).
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = new HashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) ALL.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }

    // adds members by id ("oak_log" means minecraft:oak_log)
    public TagKey<T> add(String... ids) {
        for (String id : ids) members.add(new ResourceLocation(id));
        return this;
    }

    public boolean contains(ResourceLocation id) { return members.contains(id); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
