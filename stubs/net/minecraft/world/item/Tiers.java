// Stand-in for Minecraft's net.minecraft.world.item.Tiers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Only three tiers exist here, while Minecraft's also has wood, gold and netherite.
     */
    STONE(1, 131, 4.0F, 1.0F, 5, "cobblestone"), IRON(2, 250, 6.0F, 2.0F, 14, "iron_ingot"), DIAMOND(3, 1561, 8.0F, 3.0F, 10, "diamond");

    private final int level, uses, enchantment;
    private final float speed, damage;
    private final String repair;

    Tiers(int level, int uses, float speed, float damage, int enchantment, String repair) {
        this.level = level; this.uses = uses; this.speed = speed; this.damage = damage; this.enchantment = enchantment; this.repair = repair;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantment; }
    // mended with its material, by item id
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(BuiltInRegistries.ITEM.get(new ResourceLocation(repair))); }
}
