// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

// Lit TNT: falls like any entity and explodes (radius 4) when its fuse runs out.
public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        m_6034_(x, y, z);
    }

    public void m_32085_(int f) { fuse = f; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--fuse <= 0) {
            m_146870_();
            if (!m_9236_().m_5776_()) m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 4.0f, false, Level.ExplosionInteraction.TNT);
        }
    }
}
