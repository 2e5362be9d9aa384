// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * No type check; Minecraft's throws UnsupportedOperationException for a tag of another type.
     */
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    @Override public void add(int i, Tag t) {
        if (list.isEmpty()) type = t.getId();
        else if (t.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        list.add(i, t);
    }
    /**
     * Leaves the element type set when the list empties; Minecraft's resets it to 0.
     */
    @Override public Tag remove(int i) { return list.remove(i); }

    public byte getElementType() { return type; }

    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128744_(int i) { return i < size() && get(i) instanceof ListTag l ? l : new ListTag(); }
    public int m_128763_(int i) { return i < size() && get(i) instanceof IntTag n ? n.value().intValue() : 0; }
    public String getString(int i) { return i < size() ? get(i).m_7916_() : ""; }
    public double m_128772_(int i) { return i < size() && get(i) instanceof DoubleTag n ? n.value().doubleValue() : 0; }

    @Override public byte getId() { return 9; }
    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
    @Override public String m_7916_() { return toString(); }
}
