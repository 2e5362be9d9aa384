// Stand-in for Minecraft's net.minecraft.nbt.NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number value();

    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return value().toString(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.getId() == getId() && n.value().equals(value()); }
    @Override public int hashCode() { return value().hashCode(); }
    @Override public String toString() { return m_7916_() + switch (getId()) { case 1 -> "b"; case 2 -> "s"; case 4 -> "L"; case 5 -> "f"; case 6 -> "d"; default -> ""; }; }
}
