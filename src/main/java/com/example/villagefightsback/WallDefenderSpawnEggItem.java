package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.ForgeSpawnEggItem;

/** Spawn egg of a wall defender turret (plain or stage 4); it places the turret as any spawn egg does. */
public class WallDefenderSpawnEggItem extends ForgeSpawnEggItem {

    public WallDefenderSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor,
                                    int highlightColor, Properties properties) {
        super(type, backgroundColor, highlightColor, properties);
    }
}
