// Stand-in for Minecraft's net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long v;

    private LongTag(long v) { this.v = v; }

    /**
     * Always a new tag, where Minecraft reuses cached tags for small values.
     */
    public static LongTag valueOf(long v) { return new LongTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 4; }
}
