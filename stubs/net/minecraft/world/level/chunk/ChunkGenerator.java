// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

// A level's generator from its dimension file: "minecraft:flat" lays its layers from the bottom of the level up
// (no layers: a void); any other (or none) gives the flat default ground, as world generation is not rebuilt.
public class ChunkGenerator {
    private List<BlockState> layers;

    public ChunkGenerator(JsonObject json) {
        if (json == null || !json.get("type").getAsString().equals("minecraft:flat")) return;
        layers = new ArrayList<>();
        for (JsonElement e : json.getAsJsonObject("settings").getAsJsonArray("layers")) {
            JsonObject layer = e.getAsJsonObject();
            BlockState s = BuiltInRegistries.f_256975_.get(new ResourceLocation(layer.get("block").getAsString())).m_49966_();
            for (int i = layer.get("height").getAsInt(); i > 0; i--) layers.add(s);
        }
    }

    // the generated block at height y of a level whose bottom is minY
    public BlockState ground(int y, int minY) {
        if (layers == null) return Level.ground(y);
        return y >= minY && y - minY < layers.size() ? layers.get(y - minY) : Blocks.f_50016_.m_49966_();
    }

    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        int y = level.m_151558_() - 1;
        while (y >= level.m_141937_() && !type.counts(ground(y, level.m_141937_()))) y--;
        return y + 1;
    }
}
