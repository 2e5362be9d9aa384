// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public enum Rarity { RARE }

    private final EnchantmentCategory category;

    /**
     * Rarity and slots are ignored here; Minecraft keeps both.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) { this.category = category; }

    public int m_6586_() { return 1; }
    public boolean m_6081_(ItemStack stack) { return category.canEnchant(stack.m_41720_()); }
}
