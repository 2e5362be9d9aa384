// Stand-in for Minecraft's net.minecraft.core.Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }
    public boolean m_203565_(ResourceKey<T> k) { return key.equals(k); }
    public boolean m_203656_(TagKey<T> tag) { return tag.contains(key.m_135782_()); }
}
