// Stand-in for Minecraft's net.minecraft.nbt.ShortTag.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short v;

    private ShortTag(short v) { this.v = v; }

    /**
     * Always a new tag, where Minecraft reuses cached tags for small values.
     */
    public static ShortTag valueOf(short v) { return new ShortTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 2; }
}
