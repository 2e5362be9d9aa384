// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.*;

// Turns the mob toward the wanted position and sets its walking motion (speed modifier x movement speed).
public class MoveControl {
    protected final Mob mob;
    private double wx, wy, wz, speed;
    private boolean wanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wx = x; wy = y; wz = z;
        this.speed = speed;
        wanted = true;
    }

    public void stop() {
        if (wanted) mob.m_20334_(0, mob.m_20184_().f_82480_, 0);
        wanted = false;
    }

    /**
     * Sets the velocity directly, turns at once and never jumps; the game's MoveControl sets speed
     * and forward input and jumps up steps.
     */
    public void tick() {
        if (!wanted) return;
        double dx = wx - mob.m_20185_(), dz = wz - mob.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        AttributeInstance a = mob.m_21051_(mob.m_20068_() ? Attributes.f_22280_ : Attributes.f_22279_);
        double v = Math.min(d, speed * (a == null ? 0.25 : a.m_22135_()) * 0.6);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        double vy = mob.m_20068_() ? Math.max(-v, Math.min(v, wy - mob.m_20186_())) : mob.m_20184_().f_82480_;
        mob.m_20334_(d < 1e-4 ? 0 : dx / d * v, vy, d < 1e-4 ? 0 : dz / d * v);
        wanted = false;
    }
}
