// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentCategory.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Minecraft has more categories, such as armour and bow.
 */
public enum EnchantmentCategory {
    WEAPON { @Override public boolean canEnchant(Item i) { return i instanceof SwordItem; } },
    DIGGER { @Override public boolean canEnchant(Item i) { return i instanceof DiggerItem; } };

    public abstract boolean canEnchant(Item item);
}
