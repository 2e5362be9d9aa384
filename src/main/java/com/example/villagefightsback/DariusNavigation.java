package com.example.villagefightsback;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;

/**
 * General Darius' walking: a ground navigation on which the village gates are open to him, as they
 * are to the village's own mobs. Paths it cannot walk are reported as such, so he digs instead.
 */
public class DariusNavigation extends GroundPathNavigation {

    public DariusNavigation(Mob mob, Level level) {
        super(mob, level);
        mob.m_21441_(ModPathTypes.VILLAGE_GATE, 0.0F);
    }
}
