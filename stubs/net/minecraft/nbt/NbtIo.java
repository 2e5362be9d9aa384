// Stand-in for Minecraft's net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

// Reads the binary NBT format (gzipped, as structure .nbt files are).
public class NbtIo {
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (CompoundTag) read(data, 10);
    }

    /**
     * No nesting-depth limit; Minecraft's reader rejects tags nested deeper than 512.
     */
    private static Tag read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return ByteTag.valueOf(in.readByte());
            case 2: return ShortTag.valueOf(in.readShort());
            case 3: return IntTag.valueOf(in.readInt());
            case 4: return LongTag.valueOf(in.readLong());
            case 5: return FloatTag.valueOf(in.readFloat());
            case 6: return DoubleTag.m_128500_(in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ByteArrayTag(a); }
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                int elem = in.readByte(), n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(in, elem));
                return list;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int t; (t = in.readByte()) != 0; ) { String key = in.readUTF(); c.m_128365_(key, read(in, t)); }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
