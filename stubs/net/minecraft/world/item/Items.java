// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = item("air");
    public static final Item f_42616_ = item("emerald");
    public static final Item f_42110_ = item("emerald_block");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_151052_ = item("copper_ingot");
    public static final Item f_42403_ = item("gunpowder");
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42525_ = item("glowstone_dust");
    public static final Item f_42735_ = item("dragon_breath");
    public static final Item f_42613_ = item("fire_charge");
    /**
     * Both apples are plain items here, so neither can be eaten as Minecraft's can.
     */
    public static final Item f_42436_ = item("golden_apple");
    public static final Item f_42437_ = item("enchanted_golden_apple");
    /**
     * A plain item here, so unlike Minecraft's rocket it cannot be launched.
     */
    public static final Item f_42688_ = item("firework_rocket");
    public static final Item f_42777_ = register("bell", new BlockItem(Blocks.f_50680_, new Item.Properties()));
    public static final Item f_42738_ = item("tipped_arrow");
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    /**
     * Splash and lingering potions are plain items here, while Minecraft's are thrown.
     */
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    /**
     * A plain item with durability, so unlike Minecraft's it lights no fire.
     */
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42385_ = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    public static final Item f_42384_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final Item f_42386_ = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    // the villagers' defender weapon, looked up by id
    static { register("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties())); }
    // the items the mod's loot tables name, and the repair materials of the tiers and armour
    static { for (String id : List.of("bread", "wheat", "iron_ingot", "arrow", "diamond", "netherite_ingot")) item(id); }

    static {
        // Every other vanilla block gets its block item under the block's id.
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.BLOCK.keySet()))
            if (BuiltInRegistries.ITEM.get(id) == null) register(id.m_135815_(), new BlockItem(BuiltInRegistries.BLOCK.get(id), new Item.Properties()));
    }

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item register(String id, Item item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
