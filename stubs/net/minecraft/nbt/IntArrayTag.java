// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] v;

    public IntArrayTag(int[] v) { this.v = v; }

    public int[] values() { return v; }

    @Override public byte getId() { return 11; }
    /**
     * Unlike Minecraft's, not a list tag, so elements cannot be added, set or removed.
     */
    @Override public Tag m_6426_() { return new IntArrayTag(v.clone()); }
    @Override public String m_7916_() { return toString(); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag a && Arrays.equals(a.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    @Override public String toString() { return "[I;" + Arrays.toString(v).replaceAll("[\\[\\] ]", "") + "]"; }
}
