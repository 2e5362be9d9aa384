// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) { this.name = name; this.type = type; }

    public String m_61708_() { return name; }

    public Class<T> m_61709_() { return type; }

    public abstract List<T> m_6908_();

    public String m_6940_(T value) { return String.valueOf(value).toLowerCase(); }

    public java.util.Optional<T> m_6215_(String text) {
        return m_6908_().stream().filter(v -> m_6940_(v).equals(text)).findFirst();
    }

    @Override
    public String toString() { return name; }
}
