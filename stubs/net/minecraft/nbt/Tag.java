// Stand-in for Minecraft's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
    Tag m_6426_();
    String m_7916_();
}
