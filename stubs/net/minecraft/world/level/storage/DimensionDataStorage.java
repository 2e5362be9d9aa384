// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Live data by name, and the tags save() wrote for the dirty ones; data not live is loaded from its saved tag.
public class DimensionDataStorage {
    private final Map<String, SavedData> live = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = live.get(name);
        if (data == null && saved.containsKey(name)) live.put(name, data = load.apply(saved.get(name)));
        return (T) data;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) set(name, data = create.get());
        return data;
    }

    public void set(String name, SavedData data) { live.put(name, data); }

    public void save() {
        live.forEach((name, data) -> {
            if (data.isDirty()) { saved.put(name, data.m_7176_(new CompoundTag())); data.setDirty(false); }
        });
    }

    // the world opened again: the live data is forgotten, so the next get reads it back from the saved tags
    public void reload() { live.clear(); }
}
