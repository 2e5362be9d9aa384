// Stand-in for Minecraft's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Tag members are fixed lists here; Minecraft loads block tags from data pack JSON, and its tags
 * hold more, such as bamboo, crimson and warped planks in planks.
 */
public class BlockTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};

    public static final TagKey<Block> f_13090_ = wood("planks", "%s_planks");
    public static final TagKey<Block> f_13106_ = wood("logs", "%s_log", "%s_wood", "stripped_%s_log", "stripped_%s_wood");
    public static final TagKey<Block> f_13035_ = wood("leaves", "%s_leaves").add("azalea_leaves", "flowering_azalea_leaves");
    public static final TagKey<Block> f_13039_ = wood("wooden_stairs", "%s_stairs");
    public static final TagKey<Block> f_13089_ = colours("wool", "%s_wool");
    public static final TagKey<Block> f_13091_ = wood("wooden_doors", "%s_door");
    public static final TagKey<Block> f_13073_ = tag("crops", "wheat", "carrots", "potatoes", "beetroots",
            "melon_stem", "pumpkin_stem", "torchflower_crop", "pitcher_crop");
    public static final TagKey<Block> f_13104_ = wood("saplings", "%s_sapling").add("azalea", "flowering_azalea");
    /**
     * Minecraft's tag also holds netherite_block and respawn_anchor.
     */
    public static final TagKey<Block> f_144280_ = tag("needs_diamond_tool", "obsidian", "crying_obsidian", "ancient_debris");
    public static final TagKey<Block> f_144283_ = tag("needs_iron_tool", "diamond_ore", "diamond_block",
            "emerald_ore", "gold_ore", "gold_block", "redstone_ore");
    public static final TagKey<Block> f_278398_ = tag("replaceable_by_trees", "grass", "fern", "tall_grass",
            "large_fern", "dead_bush", "vine", "glow_lichen", "water", "seagrass");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe", "stone", "cobblestone", "stone_bricks",
            "bricks", "deepslate", "sandstone", "obsidian", "netherrack", "furnace", "iron_block", "coal_ore", "iron_ore",
            "gold_ore", "diamond_ore", "emerald_ore");
    public static final TagKey<Block> MINEABLE_WITH_HOE = wood("mineable/hoe", "%s_leaves").add("hay_block", "sponge", "sculk", "moss_block");

    // What axes and shovels dig fast (Item stand-in's AxeItem/ShovelItem).
    public static final TagKey<Block> MINEABLE_WITH_AXE = wood("mineable/axe", "%s_log", "%s_wood", "%s_planks", "%s_stairs",
            "%s_slab", "%s_fence", "%s_door").add("chest", "barrel", "crafting_table", "bookshelf");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = tag("mineable/shovel", "dirt", "grass_block", "sand", "gravel",
            "clay", "farmland", "dirt_path", "snow_block", "mud", "soul_sand");

    private static TagKey<Block> tag(String id, String... members) {
        return TagKey.create(Registries.BLOCK, new ResourceLocation(id)).add(members);
    }

    private static TagKey<Block> colours(String id, String pattern) {
        TagKey<Block> t = tag(id);
        for (String c : "white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black".split(" "))
            t.add(String.format(pattern, c));
        return t;
    }

    private static TagKey<Block> wood(String id, String... patterns) {
        TagKey<Block> t = tag(id);
        for (String w : WOODS) for (String p : patterns) t.add(String.format(p, w));
        return t;
    }
}
