package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

/** A Limbo raider: the vanilla pillager at twice its size, out of the chunk portals. */
public class LimboPillagerEntity extends Pillager {
    public LimboPillagerEntity(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}
