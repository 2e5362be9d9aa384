// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    /**
     * Minecraft registers many more enchantments than these two.
     */
    public static final Enchantment f_44981_ = register("fire_aspect", 2, EnchantmentCategory.WEAPON);
    public static final Enchantment f_44985_ = register("silk_touch", 1, EnchantmentCategory.DIGGER);

    private static Enchantment register(String id, int maxLevel, EnchantmentCategory category) {
        Enchantment e = new Enchantment(Enchantment.Rarity.RARE, category, new EquipmentSlot[]{EquipmentSlot.MAINHAND}) {
            @Override public int m_6586_() { return maxLevel; }
        };
        BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), e);
        return e;
    }
}
