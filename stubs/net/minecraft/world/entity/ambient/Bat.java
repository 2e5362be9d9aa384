// Stand-in for Minecraft's net.minecraft.world.entity.ambient.Bat.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Bat extends AmbientCreature {
    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public static AttributeSupplier.Builder m_27455_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 6); }
}
