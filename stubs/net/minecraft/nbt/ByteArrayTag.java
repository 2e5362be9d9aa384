// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] v;

    public ByteArrayTag(byte[] v) { this.v = v; }

    @Override public byte getId() { return 7; }
    @Override public Tag m_6426_() { return new ByteArrayTag(v.clone()); }
    @Override public String m_7916_() { return toString(); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag a && Arrays.equals(a.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    /**
     * Omits each element's B suffix: [B;1,2], where Minecraft writes [B;1B,2B].
     */
    @Override public String toString() { return "[B;" + Arrays.toString(v).replaceAll("[\\[\\] ]", "") + "]"; }
}
