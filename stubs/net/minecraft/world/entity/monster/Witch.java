// Stand-in for Minecraft's net.minecraft.world.entity.monster.Witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Witch extends Monster {
    /**
     * Melee only here; vanilla witches throw potions.
     */
    public Witch(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_34155_() { return Monster.m_33035_().m_22268_(Attributes.f_22276_, 26).m_22268_(Attributes.f_22279_, 0.25); }
}
