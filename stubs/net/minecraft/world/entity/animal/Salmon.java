// Stand-in for Minecraft's net.minecraft.world.entity.animal.Salmon.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.level.Level;

public class Salmon extends WaterAnimal {
    public Salmon(EntityType<? extends WaterAnimal> type, Level level) { super(type, level); }

    /**
     * Only swims about; Minecraft's fish also panic and flee from players.
     */
    @Override
    protected void m_8099_() { f_21345_.m_25352_(4, new RandomSwimmingGoal(this, 1.0, 40)); }
}
