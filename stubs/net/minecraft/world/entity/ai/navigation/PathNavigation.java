// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// No real pathfinder: a path is the straight line to the target, walked one step a tick through the mob's
// move control; createPath tells honestly whether that line can be walked (steps of one block up, three down).
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 wanted, last;
    private Entity follow;
    private double speed;
    private int stuck;
    private double lastDist = Double.MAX_VALUE;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        follow = null;
        return start(new Vec3(x, y, z), speed);
    }

    public boolean moveTo(Entity e, double speed) {
        follow = e;
        return start(e.m_20182_(), speed);
    }

    // The same order again does not forget how long the walker has been stuck on the way there.
    private boolean start(Vec3 to, double speed) {
        if (!to.equals(last)) {
            stuck = 0;
            lastDist = Double.MAX_VALUE;
        }
        wanted = last = to;
        this.speed = speed;
        return true;
    }

    public Path m_6570_(Entity e, int accuracy) { return createPath(e.m_20183_(), accuracy); }

    public Path createPath(BlockPos to, int accuracy) {
        Vec3 from = mob.m_20182_();
        double dx = to.m_123341_() + 0.5 - from.f_82479_, dz = to.m_123343_() + 0.5 - from.f_82481_;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dz * dz) * 2);
        int y = mob.m_146904_();
        BlockPos at = mob.m_20183_();
        for (int i = 1; i <= steps && !near(at, y, to, accuracy); i++) {
            BlockPos col = BlockPos.m_274561_(from.f_82479_ + dx * i / steps, y, from.f_82481_ + dz * i / steps);
            int ny = standY(col, y);
            if (ny == Integer.MIN_VALUE) return new Path(at, false);
            y = ny;
            at = new BlockPos(col.m_123341_(), y, col.m_123343_());
        }
        return new Path(at, near(at, y, to, accuracy));
    }

    private static boolean near(BlockPos at, int y, BlockPos to, int accuracy) {
        return Math.abs(at.m_123341_() - to.m_123341_()) <= accuracy && Math.abs(at.m_123343_() - to.m_123343_()) <= accuracy
                && Math.abs(y - to.m_123342_()) <= accuracy + 1;
    }

    // The feet height the mob can stand at in this column coming from feet height y, or MIN_VALUE.
    protected int standY(BlockPos col, int y) {
        for (int ny = y + 1; ny >= y - 3; ny--) {
            BlockPos p = new BlockPos(col.m_123341_(), ny, col.m_123343_());
            if (!solid(p) && !solid(p.m_7494_()) && solid(p.m_7495_())) return ny;
        }
        return Integer.MIN_VALUE;
    }

    protected boolean solid(BlockPos p) { return level.m_8055_(p).m_280555_(); }

    public boolean m_26571_() { return wanted == null; }

    public void m_26573_() {
        wanted = null;
        follow = null;
        mob.getMoveControl().stop();
    }

    public void tick() {
        if (wanted == null) return;
        if (follow != null) {
            if (!follow.m_6084_()) { m_26573_(); return; }
            wanted = follow.m_20182_();
        }
        double dx = wanted.f_82479_ - mob.m_20185_(), dz = wanted.f_82481_ - mob.m_20189_();
        double reach = Math.max(0.5, mob.m_20205_());
        if (dx * dx + dz * dz < reach * reach && Math.abs(wanted.f_82480_ - mob.m_20186_()) < 2) {
            if (follow == null) m_26573_();
            else mob.getMoveControl().stop();
            return;
        }
        double before = mob.m_20238_(wanted);
        mob.getMoveControl().setWantedPosition(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed);
        // A walker that has made no headway for five seconds gives up.
        if (before < lastDist - 0.01) stuck = 0;
        else if (follow == null && ++stuck > 100) m_26573_();
        lastDist = before;
    }
}
