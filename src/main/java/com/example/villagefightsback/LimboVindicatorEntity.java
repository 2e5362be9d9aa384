package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;

/** A Limbo raider: the vanilla vindicator at twice its size, out of the chunk portals. */
public class LimboVindicatorEntity extends Vindicator {
    public LimboVindicatorEntity(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }
}
