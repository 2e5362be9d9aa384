// Stand-in for Minecraft's net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// An advancement read from its JSON: criteria by name, and the requirements (every group needs one of its criteria;
// by default each criterion is its own group), and the title of its display (null when it has none: it is granted
// silently); a display's icon must be a registered item, or the advancement does not load.
public class Advancement {
    private final ResourceLocation id;
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();
    private final List<List<String>> requirements = new ArrayList<>();
    private String title;

    public Advancement(ResourceLocation id, JsonObject json) {
        this.id = id;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            String icon = display.getAsJsonObject("icon").get("item").getAsString();
            if (BuiltInRegistries.ITEM.get(new ResourceLocation(icon)) == null) throw new IllegalArgumentException("Unknown item " + icon);
            title = display.get("title").getAsString();
        }
        json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), e.getValue().getAsJsonObject()));
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> g = new ArrayList<>();
                for (JsonElement c : (JsonArray) group) g.add(c.getAsString());
                requirements.add(g);
            }
        } else {
            criteria.keySet().forEach(c -> requirements.add(List.of(c)));
        }
    }

    public ResourceLocation id() { return id; }
    public Map<String, JsonObject> criteria() { return criteria; }
    public List<List<String>> requirements() { return requirements; }
    public String title() { return title; }
    @Override public String toString() { return id.toString(); }
}
