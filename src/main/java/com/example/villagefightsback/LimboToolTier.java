package com.example.villagefightsback;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** The tool tier of the Limbo tools, the Obliterator and the scythe: one step above netherite. */
public enum LimboToolTier implements Tier {
    INSTANCE;

    @Override
    public int m_6609_() {
        return 2531;
    }

    @Override
    public float m_6624_() {
        return 10.0F;
    }

    /** TIER_BONUS: the Limbo sword's 9 damage is its 4 plus this 4 plus the fist's 1. */
    @Override
    public float m_6631_() {
        return 4.0F;
    }

    @Override
    public int m_6604_() {
        return 5;
    }

    /** Netherite's enchantment value. */
    @Override
    public int m_6601_() {
        return 15;
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.m_43929_(ModItems.LIMBO_INGOT.get());
    }
}
