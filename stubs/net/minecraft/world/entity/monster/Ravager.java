// Stand-in for Minecraft's net.minecraft.world.entity.monster.Ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Ravager extends Monster {
    public Ravager(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /**
     * Vanilla also sets attack knockback 1.5, which is left out here.
     */
    public static AttributeSupplier.Builder m_33371_() { return Monster.m_33035_().m_22268_(Attributes.f_22276_, 100).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 0.75).m_22268_(Attributes.f_22281_, 12).m_22268_(Attributes.f_22277_, 32); }
}
