package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.level.Level;

/** A Limbo raider: the vanilla evoker at twice its size, out of the chunk portals. */
public class LimboEvokerEntity extends Evoker {
    public LimboEvokerEntity(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }
}
