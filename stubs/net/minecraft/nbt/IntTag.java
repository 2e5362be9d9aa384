// Stand-in for Minecraft's net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int v;

    private IntTag(int v) { this.v = v; }

    /**
     * Always a new tag, where Minecraft reuses cached tags for small values.
     */
    public static IntTag valueOf(int v) { return new IntTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 3; }
}
