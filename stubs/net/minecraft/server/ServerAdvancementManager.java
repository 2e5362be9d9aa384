// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

// The advancements of the class path (/data/<ns>/advancements/<path>.json), read when first needed.
public class ServerAdvancementManager {
    private Map<ResourceLocation, Advancement> advancements;

    public Collection<Advancement> all() { return load().values(); }

    public Advancement m_136041_(ResourceLocation id) { return load().get(id); }

    private synchronized Map<ResourceLocation, Advancement> load() {
        if (advancements != null) return advancements;
        advancements = new LinkedHashMap<>();
        MinecraftServer.data("advancements").forEach((id, json) -> {
            try {
                advancements.put(new ResourceLocation(id), new Advancement(new ResourceLocation(id), json));
            } catch (RuntimeException e) {
                // One bad file fails the whole load here; Minecraft logs the parse error and skips
                // that advancement.
                throw new IllegalStateException("Bad advancement " + id, e);
            }
        });
        return advancements;
    }
}
