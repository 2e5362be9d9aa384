// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

// A growable byte buffer with separate write and read positions.
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end");
        return data[reader++];
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    public FriendlyByteBuf m_130072_(String s, int max) {
        // Checks only the char count; Minecraft's also rejects UTF-8 encodings longer than max*3
        // bytes.
        if (s.length() > max) throw new IllegalArgumentException("String longer than " + max);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    public String m_130277_() { return m_130136_(32767); }
    public String m_130136_(int max) {
        int n = m_130242_();
        // Skips the checks that n fits the written bytes and is at most max*3, which Minecraft's
        // makes; a bad n can read stale buffer space.
        String s = new String(data, reader, n, StandardCharsets.UTF_8);
        reader += n;
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        return s;
    }

    public <T> void m_236828_(Collection<T> items, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(items.size());
        for (T t : items) writer.accept(this, t);
    }
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int n = m_130242_();
        List<T> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }
}
