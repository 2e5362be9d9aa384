// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterials.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

// the game's armour materials that the mod's sets are made of; a piece's durability is its type's base times the material's multiplier
public enum ArmorMaterials implements ArmorMaterial {
    /**
     * Only these two materials exist here, whereas Minecraft also defines leather, chainmail,
     * iron, gold and turtle; the numbers given for these two match the game's.
     */
    DIAMOND("diamond", 33, 10, 2.0F, 0.0F, "diamond"), NETHERITE("netherite", 37, 15, 3.0F, 0.1F, "netherite_ingot");

    private static final int[] BASE_DURABILITY = {11, 16, 15, 13}, DEFENSE = {3, 8, 6, 3};
    private final String name, repair;
    private final int durability, enchantment;
    private final float toughness, knockbackResistance;
    private final SoundEvent sound;

    ArmorMaterials(String name, int durability, int enchantment, float toughness, float knockbackResistance, String repair) {
        this.name = name; this.durability = durability; this.enchantment = enchantment; this.toughness = toughness;
        this.knockbackResistance = knockbackResistance; this.repair = repair;
        this.sound = new SoundEvent(new ResourceLocation("item.armor.equip_" + name));
    }

    @Override public int m_266425_(ArmorItem.Type type) { return BASE_DURABILITY[type.ordinal()] * durability; }
    @Override public int m_7366_(ArmorItem.Type type) { return DEFENSE[type.ordinal()]; }
    @Override public int m_6646_() { return enchantment; }
    @Override public SoundEvent m_7344_() { return sound; }
    @Override public Ingredient m_6230_() { return Ingredient.m_43929_(BuiltInRegistries.ITEM.get(new ResourceLocation(repair))); }
    @Override public String m_6082_() { return name; }
    @Override public float m_6651_() { return toughness; }
    @Override public float m_6649_() { return knockbackResistance; }
}
