// Stand-in for Minecraft's net.minecraft.world.entity.monster.warden.Warden.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /**
     * Leaves out the attack knockback of 1.5 that Minecraft's Warden adds.
     */
    public static AttributeSupplier.Builder m_219463_() { return Monster.m_33035_().m_22268_(Attributes.f_22276_, 500).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 1).m_22268_(Attributes.f_22281_, 30).m_22268_(Attributes.f_22277_, 24); }
}
