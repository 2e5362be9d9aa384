// Stand-in for Minecraft's net.minecraft.world.entity.monster.Guardian.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
    public Guardian(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_32853_() { return Monster.m_33035_().m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22276_, 30); }
}
