package com.example.villagefightsback;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

/** The weapons the mod hands to its guards. */
public final class GuardWeapons {
    private GuardWeapons() {}

    /** The alien smasher, enchanted with Density III, Wind Burst III and Fire Aspect II. */
    public static ItemStack alienSmasher() {
        // A new stack on every call, so no two guards share one.
        ItemStack smasher = new ItemStack(ModItems.ALIEN_SMASHER.get());
        smasher.m_41663_(ModEnchantments.DENSITY.get(), 3);
        smasher.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
        smasher.m_41663_(Enchantments.f_44981_, 2);
        return smasher;
    }
}
