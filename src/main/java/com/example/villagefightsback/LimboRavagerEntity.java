package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.level.Level;

/** A Limbo raider: the vanilla ravager at twice its size, out of the chunk portals. */
public class LimboRavagerEntity extends Ravager {
    public LimboRavagerEntity(EntityType<? extends Ravager> type, Level level) {
        // Adds nothing beyond the parent ravager but its own type.
        super(type, level);
    }
}
