/*
 * Declares three mace enchantments in one deferred register under the mod id, each built by the
 * same factory with its own level cap. register must be called with the mod event bus before the
 * entries exist. The factory creates an anonymous Enchantment that reports the cap it was given
 * and accepts a stack only when its item is a MaceItem.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mace enchantments; MaceItem gives them their effect. */
public final class ModEnchantments {
    private ModEnchantments() {}

    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "thevillagefightsback");

    /** More smash damage per block fallen. */
    public static final RegistryObject<Enchantment> DENSITY = mace("density", 5);
    /** Hits that pierce armour. */
    public static final RegistryObject<Enchantment> BREACH = mace("breach", 4);
    /** A smash throws the wielder back up into the air. */
    public static final RegistryObject<Enchantment> WIND_BURST = mace("wind_burst", 3);

    /**
     * Each call captures maxLevel in the supplier, and the Enchantment is built only when the
     * register runs that supplier.
     */
    private static RegistryObject<Enchantment> mace(String name, int maxLevel) {
        return ENCHANTMENTS.register(name, () -> new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
                new EquipmentSlot[] {EquipmentSlot.MAINHAND}) {
            @Override
            public int m_6586_() {
                return maxLevel;
            }

            @Override
            public boolean m_6081_(ItemStack stack) {
                // This checks the item's class rather than one registry entry, so both MACE and
                // ALIEN_SMASHER in ModItems pass, because each is built as a MaceItem.
                return stack.m_41720_() instanceof MaceItem;
            }
        });
    }

    public static void register(IEventBus modBus) {
        ENCHANTMENTS.register(modBus);
    }
}
