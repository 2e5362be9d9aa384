package com.example.villagefightsback;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Trades of the Limbo Sage villager profession: Limbo blocks, items and
 * potions for emeralds at the lower levels, enchanted Limbo tools at levels
 * 4 and 5.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboSageTrades {

    /** Enchantment level used for the Sage-sold Limbo tools. */
    private static final int ENCHANT_LEVEL = 28;

    private LimboSageTrades() {
    }

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent event) {
        if (event.getType() != ModVillagers.LIMBO_SAGE.get()) {
            return;
        }
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

        // Level 1 — NOVICE.
        trades.get(1).add(emeraldsFor(new ItemStack(ModBlocks.FAKE_BEDROCK_ITEM.get()), 6, 8, 2));
        trades.get(1).add(emeraldsFor(new ItemStack(ModItems.LIMBO_BOOK.get()), 8, 8, 2));
        trades.get(1).add(emeraldsFor(new ItemStack(ModItems.FORGOTTEN_POWDER.get(), 2), 12, 6, 3));

        // Level 2 — APPRENTICE.
        trades.get(2).add(emeraldsFor(new ItemStack(ModBlocks.FORGOTTEN_GLOWSTONE_ITEM.get()), 18, 6, 5));
        trades.get(2).add(emeraldsFor(new ItemStack(ModItems.LIMBO_POTION.get()), 22, 4, 5));

        // Level 3 — JOURNEYMAN.
        trades.get(3).add(emeraldsFor(new ItemStack(ModBlocks.FAKE_OBSIDIAN_ITEM.get()), 26, 5, 8));
        trades.get(3).add(emeraldsFor(new ItemStack(ModItems.VOLATILE_LIMBO_POTION.get()), 32, 3, 10));
        trades.get(3).add(emeraldsFor(new ItemStack(ModBlocks.LIMBO_EGG_ITEM.get()), 40, 2, 12));

        // Level 4 — EXPERT: enchanted Limbo tools.
        trades.get(4).add(enchantedTool(ModItems.LIMBO_PICKAXE, 44, 2, 15));
        trades.get(4).add(enchantedTool(ModItems.LIMBO_SWORD, 48, 2, 15));

        // Level 5 — MASTER: the rest of the enchanted tools.
        trades.get(5).add(enchantedTool(ModItems.LIMBO_AXE, 56, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_SHOVEL, 60, 2, 30));
        trades.get(5).add(enchantedTool(ModItems.LIMBO_HOE, 64, 2, 30));
    }

    /** A trade selling a copy of {@code result} for the given number of emeralds. */
    private static VillagerTrades.ItemListing emeraldsFor(ItemStack result, int emeralds, int maxUses, int xp) {
        return (trader, rand) -> new MerchantOffer(new ItemStack(Items.f_42616_, emeralds),
                result.m_41777_(), maxUses, xp, 0.05F);
    }

    /** A trade selling the given tool, randomly enchanted at {@link #ENCHANT_LEVEL}, for emeralds. */
    private static VillagerTrades.ItemListing enchantedTool(RegistryObject<Item> tool,
            int emeralds, int maxUses, int xp) {
        return (trader, rand) -> {
            ItemStack stack = new ItemStack(tool.get());
            EnchantmentHelper.m_220292_(rand, stack, ENCHANT_LEVEL, false);
            return new MerchantOffer(new ItemStack(Items.f_42616_, emeralds), stack, maxUses, xp, 0.05F);
        };
    }
}
