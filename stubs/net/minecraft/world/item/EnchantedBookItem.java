// Stand-in for Minecraft's net.minecraft.world.item.EnchantedBookItem.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties p) { super(p); }

    // The book keeps the enchantment like any enchanted stack (glint included).
    public static ItemStack m_41161_(EnchantmentInstance e) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.m_41663_(e.enchantment, e.level);
        return book;
    }
}
