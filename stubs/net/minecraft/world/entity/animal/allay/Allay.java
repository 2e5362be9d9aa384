// Stand-in for Minecraft's net.minecraft.world.entity.animal.allay.Allay.
package net.minecraft.world.entity.animal.allay;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;

public class Allay extends PathfinderMob implements FlyingAnimal {
    public Allay(EntityType<? extends Allay> type, Level level) { super(type, level); m_20242_(true); }

    /**
     * Leaves out the follow range of 48 that Minecraft's Allay adds.
     */
    public static AttributeSupplier.Builder m_218388_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22280_, 0.1).m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 2); }
}
