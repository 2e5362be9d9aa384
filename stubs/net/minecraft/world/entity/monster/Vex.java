// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vex.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    public Vex(EntityType<? extends Monster> type, Level level) { super(type, level); m_20242_(true); }

    public static AttributeSupplier.Builder m_34040_() { return Monster.m_33035_().m_22268_(Attributes.f_22276_, 14).m_22268_(Attributes.f_22281_, 4); }
}
