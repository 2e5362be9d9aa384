// Stand-in for Minecraft's net.minecraft.world.entity.monster.Pillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Pillager extends Monster {
    /**
     * Uses the generic melee goals; vanilla pillagers shoot crossbows.
     */
    public Pillager(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_33307_() { return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22281_, 5).m_22268_(Attributes.f_22277_, 32); }
}
