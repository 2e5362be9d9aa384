package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;

/** A Limbo vex: the vanilla vex at twice its size. */
public class LimboVexEntity extends Vex {
    public LimboVexEntity(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }
}
