// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

// Rolls /data/<ns>/loot_tables/<path>.json from the class path (pools of weighted item entries; rolls and set_count
// as numbers or uniform ranges), then applies the global loot modifiers listed in
// /data/forge/loot_modifiers/global_loot_modifiers.json.
public class LootTable {
    public static ObjectArrayList<ItemStack> roll(ResourceLocation id, RandomSource random) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        JsonObject table = json("loot_tables", id);
        if (table != null && table.has("pools"))
            for (JsonElement pool : table.getAsJsonArray("pools")) {
                int total = 0;
                for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) total += weight(e);
                // Only rolls is read; Minecraft also adds bonus_rolls scaled by luck and weighs
                // entries by quality, and neither happens here.
                for (int n = number(pool.getAsJsonObject().get("rolls"), random); n > 0 && total > 0; n--) {
                    int pick = random.m_188503_(total);
                    for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
                        if ((pick -= weight(e)) < 0) { add(loot, e.getAsJsonObject(), random); break; }
                }
            }
        LootContext ctx = new LootContext(random, id);
        JsonObject glm = json("loot_modifiers", new ResourceLocation("forge", "global_loot_modifiers"));
        if (glm != null)
            for (JsonElement e : glm.getAsJsonArray("entries")) {
                JsonObject m = json("loot_modifiers", new ResourceLocation(e.getAsString()));
                var codec = m == null ? null : Registry.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(new ResourceLocation(m.get("type").getAsString()));
                if (codec != null) loot = ((IGlobalLootModifier) codec.decode(m)).apply(loot, ctx);
            }
        return loot;
    }

    private static void add(ObjectArrayList<ItemStack> loot, JsonObject entry, RandomSource random) {
        Item item = entry.has("name") ? BuiltInRegistries.ITEM.get(new ResourceLocation(entry.get("name").getAsString())) : null;
        if (item == null) return;
        int count = 1;
        // Only set_count is applied, matched by the end of its name; Minecraft also runs every
        // other item function and tests entry and pool conditions, all skipped here.
        if (entry.has("functions"))
            for (JsonElement f : entry.getAsJsonArray("functions"))
                if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = number(f.getAsJsonObject().get("count"), random);
        if (count > 0) loot.add(new ItemStack(item, count));
    }

    private static int weight(JsonElement entry) { return entry.getAsJsonObject().has("weight") ? entry.getAsJsonObject().get("weight").getAsInt() : 1; }

    private static int number(JsonElement n, RandomSource random) {
        // Only constants and min/max uniform ranges are read, unlike Minecraft, which also has
        // other number providers such as binomial.
        if (n.isJsonPrimitive()) return n.getAsInt();
        int min = n.getAsJsonObject().get("min").getAsInt(), max = n.getAsJsonObject().get("max").getAsInt();
        return min + random.m_188503_(max - min + 1);
    }

    private static JsonObject json(String folder, ResourceLocation id) {
        try (InputStream in = LootTable.class.getResourceAsStream("/data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
