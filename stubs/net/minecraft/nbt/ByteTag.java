// Stand-in for Minecraft's net.minecraft.nbt.ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte v;

    private ByteTag(byte v) { this.v = v; }

    /**
     * A new tag each call; Minecraft's returns cached ones.
     */
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }

    @Override public Number value() { return v; }
    @Override public byte getId() { return 1; }
}
