// Stand-in for Minecraft's net.minecraft.core.Direction.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int m_122429_() { return dx; }
    public int getStepY() { return dy; }
    public int m_122431_() { return dz; }
    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    // clockwise seen from above: north -> east -> south -> west
    public Direction m_122427_() {
        // UP and DOWN come back unchanged here; Minecraft's throws IllegalStateException for them.
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; };
    }
    // yaw in degrees: south 0, west 90, north 180, east 270
    public float m_122435_() {
        return switch (this) { case SOUTH -> 0; case WEST -> 90; case NORTH -> 180; case EAST -> 270; default -> 0; };
    }

    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        float bestDot = Float.MIN_VALUE;
        for (Direction d : values()) {
            float dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public enum Axis {
        X, Y, Z;
        public boolean m_122478_() { return this == Y; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST));
        final List<Direction> list;
        Plane(List<Direction> list) { this.list = list; }
        @Override public Iterator<Direction> iterator() { return list.iterator(); }
    }
}
