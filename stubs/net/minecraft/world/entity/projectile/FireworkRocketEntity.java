// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FireworkRocketEntity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Rises for its flight time (the stack's Fireworks.Flight, 10 ticks a level plus a little) and then bursts.
public class FireworkRocketEntity extends Projectile {
    private int life, lifetime = 20;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        m_6034_(x, y, z);
        int flight = stack.getTag() != null ? stack.getTag().m_128469_("Fireworks").m_128451_("Flight") : 0;
        lifetime = 10 * (flight + 1) + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20334_((f_19796_.m_188500_() - 0.5) * 0.005, 0.05, (f_19796_.m_188500_() - 0.5) * 0.005);
    }

    @Override
    public void m_8119_() {
        baseTick();
        m_20334_(m_20184_().f_82479_ * 1.15, m_20184_().f_82480_ + 0.04, m_20184_().f_82481_ * 1.15);
        fly(0);
        // Vanilla bursts with particles and damages nearby entities for rockets carrying stars;
        // here it just disappears.
        if (++life > lifetime) m_146870_();
    }
}
