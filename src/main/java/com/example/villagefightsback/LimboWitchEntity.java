package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;

/** A Limbo raider: the vanilla witch at twice its size, out of the chunk portals. */
public class LimboWitchEntity extends Witch {
    public LimboWitchEntity(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }
}
