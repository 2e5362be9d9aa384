// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.Util;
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
        Util.resources("data", ".json").forEach((path, url) -> {
            String[] parts = path.split("/", 3);
            if (parts.length < 3 || !parts[1].equals("advancements")) return;
            ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - 5));
            try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                advancements.put(id, new Advancement(id, JsonParser.parseReader(r).getAsJsonObject()));
            } catch (Exception e) {
                throw new IllegalStateException("Bad advancement " + id, e);
            }
        });
        return advancements;
    }
}
