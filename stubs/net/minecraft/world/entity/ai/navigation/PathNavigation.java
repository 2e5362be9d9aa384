// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// A path is the straight line to the target, walked one step a tick through the mob's move control; where that
// line can't be walked (steps of one block up, three down), a search over the columns around finds the way round,
// as the game's pathfinder does. createPath tells honestly whether the target is reached.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 wanted, last;
    private final Deque<BlockPos> route = new ArrayDeque<>();
    private boolean partial; // the way round ends short of the target: the walk is done at its end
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
        if (!to.equals(last) || wanted == null && partial) { // a walk that ended short goes on from where it ended
            route.clear();
            BlockPos t = BlockPos.m_274446_(to);
            partial = follow == null && !straight(t, 0).m_77403_();
            if (partial) route.addAll(route(t, 0));
            if (partial && !route.isEmpty()) partial = !near(route.getLast(), route.getLast().m_123342_(), t, 0);
        }
        wanted = last = to;
        this.speed = speed;
        return true;
    }

    public Path m_6570_(Entity e, int accuracy) { return createPath(e.m_20183_(), accuracy); }

    public Path createPath(BlockPos to, int accuracy) {
        Path line = straight(to, accuracy);
        List<BlockPos> way = line.m_77403_() ? List.of() : route(to, accuracy);
        if (way.isEmpty()) return line;
        BlockPos end = way.get(way.size() - 1);
        return new Path(end, near(end, end.m_123342_(), to, accuracy));
    }

    private Path straight(BlockPos to, int accuracy) {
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

    // The search: at most 400 columns, nearest first; it ends at the target or, failing that, at the column nearest
    // to it. Returns the columns to walk through, without the one the mob stands in.
    private List<BlockPos> route(BlockPos to, int accuracy) {
        BlockPos start = new BlockPos(mob.m_20183_().m_123341_(), mob.m_146904_(), mob.m_20183_().m_123343_()), best = start;
        Map<BlockPos, BlockPos> prev = new HashMap<>();
        Map<BlockPos, Integer> cost = new HashMap<>(Map.of(start, 0));
        PriorityQueue<BlockPos> open = new PriorityQueue<>(Comparator.comparingDouble(p -> cost.get(p) + Math.sqrt(p.m_123331_(to))));
        open.add(start);
        for (int n = 0; !open.isEmpty() && n < 400; n++) {
            BlockPos at = open.poll();
            if (at.m_123331_(to) < best.m_123331_(to)) best = at;
            if (near(at, at.m_123342_(), to, accuracy)) break;
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos col = at.m_121945_(d);
                int y = standY(col, at.m_123342_());
                BlockPos next = new BlockPos(col.m_123341_(), y, col.m_123343_());
                if (y == Integer.MIN_VALUE || cost.containsKey(next)) continue;
                cost.put(next, cost.get(at) + 1);
                prev.put(next, at);
                open.add(next);
            }
        }
        LinkedList<BlockPos> way = new LinkedList<>();
        for (BlockPos p = best; !p.equals(start); p = prev.get(p)) way.addFirst(p);
        return way;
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
        route.clear();
        follow = null;
        mob.getMoveControl().stop();
    }

    public void tick() {
        if (wanted == null) return;
        if (follow != null) {
            if (!follow.m_6084_()) { m_26573_(); return; }
            wanted = follow.m_20182_();
        }
        // the next column of the way round, until the mob stands in it
        while (!route.isEmpty() && Math.abs(route.peek().m_123341_() + 0.5 - mob.m_20185_()) < 0.3
                && Math.abs(route.peek().m_123343_() + 0.5 - mob.m_20189_()) < 0.3) route.poll();
        if (route.isEmpty() && partial) { m_26573_(); return; }
        Vec3 to = route.isEmpty() ? wanted : new Vec3(route.peek().m_123341_() + 0.5, route.peek().m_123342_(), route.peek().m_123343_() + 0.5);
        double dx = wanted.f_82479_ - mob.m_20185_(), dz = wanted.f_82481_ - mob.m_20189_();
        double reach = Math.max(0.5, mob.m_20205_());
        if (route.isEmpty() && dx * dx + dz * dz < reach * reach && Math.abs(wanted.f_82480_ - mob.m_20186_()) < 2) {
            if (follow == null) m_26573_();
            else mob.getMoveControl().stop();
            return;
        }
        double before = mob.m_20238_(to);
        mob.getMoveControl().setWantedPosition(to.f_82479_, to.f_82480_, to.f_82481_, speed);
        // A walker that has made no headway for five seconds gives up.
        if (before < lastDist - 0.01) stuck = 0;
        else if (follow == null && ++stuck > 100) m_26573_();
        lastDist = before;
    }
}
