// Stand-in for Minecraft's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String v;

    private StringTag(String v) { this.v = v; }

    public static StringTag m_129297_(String v) { return new StringTag(v); }

    @Override public byte getId() { return 8; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return v; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.v.equals(v); }
    @Override public int hashCode() { return v.hashCode(); }
    /**
     * Always double-quotes; Minecraft's single-quotes text whose first quote mark is a double
     * quote.
     */
    @Override public String toString() { return '"' + v.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
