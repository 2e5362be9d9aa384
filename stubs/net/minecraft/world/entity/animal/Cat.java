// Stand-in for Minecraft's net.minecraft.world.entity.animal.Cat.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

/**
 * Extends Animal directly, where Minecraft's Cat extends TamableAnimal.
 */
public class Cat extends Animal {
    public Cat(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_28168_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 3); }
}
