// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] v;

    public LongArrayTag(long[] v) { this.v = v; }

    public long[] values() { return v; }

    @Override public byte getId() { return 12; }
    /**
     * Unlike Minecraft's, not a list tag, so elements cannot be added, set or removed.
     */
    @Override public Tag m_6426_() { return new LongArrayTag(v.clone()); }
    @Override public String m_7916_() { return toString(); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag a && Arrays.equals(a.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    /**
     * Elements carry no L suffix here ([L;1,2]); Minecraft's text form writes [L;1L,2L].
     */
    @Override public String toString() { return "[L;" + Arrays.toString(v).replaceAll("[\\[\\] ]", "") + "]"; }
}
