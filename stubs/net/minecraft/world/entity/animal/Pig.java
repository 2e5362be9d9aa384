// Stand-in for Minecraft's net.minecraft.world.entity.animal.Pig.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_29503_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.25); }
}
