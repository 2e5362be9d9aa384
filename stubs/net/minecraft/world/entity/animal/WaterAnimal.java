// Stand-in for Minecraft's net.minecraft.world.entity.animal.WaterAnimal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class WaterAnimal extends PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) { super(type, level); }

    @Override
    protected void baseTick() {
        super.baseTick();
        m_6229_(airSupply());
    }

    // Out of water the air runs out, then it drowns (2 damage a second).
    protected void m_6229_(int air) {
        if (m_6084_() && !m_20069_()) {
            m_20301_(air - 1);
            if (airSupply() <= -20) {
                m_20301_(0);
                m_6469_(m_9236_().m_269111_().source(DamageTypes.f_268722_, null, null), 2);
            }
        } else m_20301_(300);
    }
}
