// Stand-in for Minecraft's net.minecraft.nbt.FloatTag.
package net.minecraft.nbt;

/**
 * Numeric NBT tags compare by boxed value, so NaN tags match and 0.0f differs from -0.0f, unlike
 * Minecraft's own comparison.
 */
public class FloatTag extends NumericTag {
    private final float v;

    private FloatTag(float v) { this.v = v; }

    /**
     * Always a new tag, where Minecraft reuses one tag for zero.
     */
    public static FloatTag valueOf(float v) { return new FloatTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 5; }
}
