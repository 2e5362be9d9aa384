// Stand-in for Forge's net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// An entry of a DeferredRegister: present once the register phase (RegisterEvent) made its value.
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    @SuppressWarnings("unchecked")
    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        this.id = id;
        this.key = ResourceKey.m_135785_((ResourceKey<Registry<T>>) registryKey, id);
    }

    void set(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() { return value != null; }

    public ResourceLocation getId() { return id; }

    public ResourceKey<T> getKey() { return key; }

    /**
     * Builds a new Holder on each call; Forge returns the registry's own holder for the key.
     */
    public Optional<Holder<T>> getHolder() { return Optional.ofNullable(value).map(v -> new Holder<>(key, v)); }
}
