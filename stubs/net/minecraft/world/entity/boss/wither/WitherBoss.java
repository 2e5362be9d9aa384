// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    public WitherBoss(EntityType<? extends Monster> type, Level level) { super(type, level); m_20242_(true); }

    /**
     * Vanilla also gives the wither 4 armour; none is added here.
     */
    public static AttributeSupplier.Builder m_31501_() { return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22279_, 0.6).m_22268_(Attributes.f_22280_, 0.6).m_22268_(Attributes.f_22277_, 40); }
}
