package com.example.villagefightsback;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A guard of the fallen village: a zombie villager with an iron sword that fights for the
 * Vindictive Village Spirit. It never burns in the sun nor turns into a drowned.
 */
public class VindictiveGuardEntity extends ZombieVillager {

    public VindictiveGuardEntity(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        BrainNodeWardenEntity.addVindictiveTargets(this);
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
    }

    @Override
    protected boolean m_21527_() {
        return false;
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }
}
