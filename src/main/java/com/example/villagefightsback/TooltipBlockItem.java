/*
 * Extends BlockItem so that the translation key given at construction becomes a gray description
 * line in the tooltip.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** A block item whose hover text adds a translated description line. */
public class TooltipBlockItem extends BlockItem {
    private final String descKey;

    public TooltipBlockItem(Block block, Item.Properties properties, String descKey) {
        super(block, properties);
        this.descKey = descKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The description line is added before the superclass runs, so it sits above anything
        // BlockItem appends.
        tooltip.add(Component.m_237115_(descKey).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
