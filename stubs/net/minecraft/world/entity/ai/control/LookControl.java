// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

// Turns the mob's head (and pitch) toward the point it was told to look at.
public class LookControl {
    protected final Mob mob;
    private double lx, ly, lz;
    private boolean looking;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24946_(double x, double y, double z) {
        lx = x; ly = y; lz = z;
        looking = true;
    }

    public void m_24960_(Entity e, float yMax, float xMax) { m_24946_(e.m_20185_(), e.m_20188_(), e.m_20189_()); }

    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = lx - mob.m_20185_(), dy = ly - mob.m_20188_(), dz = lz - mob.m_20189_();
        mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
