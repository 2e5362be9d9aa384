// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

// Entries of one mod for one registry, made and registered in order when that registry's RegisterEvent comes.
public class DeferredRegister<T> {
    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> factory) {}

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * No checks here: Forge throws on a duplicate name and on entries added after the
     * RegisterEvent has fired.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name), registryKey);
        entries.add(new Entry<>(object, factory));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> {
            if (!e.getRegistryKey().equals(registryKey)) return;
            Registry<T> registry = Registry.byKey(registryKey);
            for (Entry<? extends T> entry : entries) add(registry, entry);
        });
    }

    private static <T, I extends T> void add(Registry<T> registry, Entry<I> entry) {
        entry.object.set(registry.register(entry.object.getId(), entry.factory.get()));
    }
}
