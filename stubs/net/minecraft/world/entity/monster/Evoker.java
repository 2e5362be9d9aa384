// Stand-in for Minecraft's net.minecraft.world.entity.monster.Evoker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_32657_() { return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 12).m_22268_(Attributes.f_22276_, 24); }
}
