// Stand-in for Forge's net.minecraftforge.common.Tags.
package net.minecraftforge.common;

import java.util.Arrays;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    private static final String[] COLOURS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    public static class Blocks {
        /**
         * Members are fixed in code here; in Forge these are only keys, and the members come from
         * tag files in data packs, which mods and packs can add to.
         */
        public static final TagKey<Block> GLASS = tag("glass", "%s_stained_glass").add("glass", "tinted_glass");
        public static final TagKey<Block> GLASS_PANES = tag("glass_panes", "%s_stained_glass_pane").add("glass_pane");
        public static final TagKey<Block> ORES = tag("ores").add("coal_ore", "iron_ore", "copper_ore", "gold_ore",
                "redstone_ore", "lapis_ore", "diamond_ore", "emerald_ore", "deepslate_coal_ore", "deepslate_iron_ore",
                "deepslate_copper_ore", "deepslate_gold_ore", "deepslate_redstone_ore", "deepslate_lapis_ore",
                "deepslate_diamond_ore", "deepslate_emerald_ore", "nether_gold_ore", "nether_quartz_ore", "ancient_debris");
        public static final TagKey<Block> STORAGE_BLOCKS = tag("storage_blocks").add("coal_block", "iron_block",
                "copper_block", "gold_block", "redstone_block", "lapis_block", "diamond_block", "emerald_block",
                "netherite_block", "raw_iron_block", "raw_copper_block", "raw_gold_block", "quartz_block");
        public static final TagKey<Block> STORAGE_BLOCKS_IRON = tag("storage_blocks/iron").add("iron_block");
        public static final TagKey<Block> STORAGE_BLOCKS_GOLD = tag("storage_blocks/gold").add("gold_block");
        public static final TagKey<Block> STORAGE_BLOCKS_DIAMOND = tag("storage_blocks/diamond").add("diamond_block");
        public static final TagKey<Block> STORAGE_BLOCKS_EMERALD = tag("storage_blocks/emerald").add("emerald_block");

        // forge:<name>, with one member per colour for each pattern
        private static TagKey<Block> tag(String name, String... colourPatterns) {
            TagKey<Block> tag = TagKey.create(Registries.BLOCK, new ResourceLocation("forge", name));
            for (String p : colourPatterns) tag.add(Arrays.stream(COLOURS).map(c -> p.formatted(c)).toArray(String[]::new));
            return tag;
        }
    }
}
