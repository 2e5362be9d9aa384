// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double v;

    private DoubleTag(double v) { this.v = v; }

    /**
     * A new tag each call; Minecraft's shares one for zero.
     */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 6; }
}
