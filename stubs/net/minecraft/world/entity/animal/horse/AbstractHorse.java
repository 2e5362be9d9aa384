// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AbstractHorse extends Animal {
    protected AbstractHorse(EntityType<? extends Animal> type, Level level) { super(type, level); }

    // a horse rolls its jump strength as it spawns
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // Draws once, evenly over 0.4 to 1.0; Minecraft's horses sum three draws for this and also
        // roll health and speed.
        m_21051_(Attributes.f_22288_).m_22100_(0.4 + m_217043_().m_188500_() * 0.6);
        return super.m_6518_(level, difficulty, reason, data, tag);
    }
}
