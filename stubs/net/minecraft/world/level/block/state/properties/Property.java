// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) { this.name = name; this.type = type; }

    public String getName() { return name; }

    public Class<T> getValueClass() { return type; }

    public abstract List<T> getPossibleValues();

    /**
     * Lowercases toString, while Minecraft's enum properties use each value's serialized name.
     */
    public String getName(T value) { return String.valueOf(value).toLowerCase(); }

    public java.util.Optional<T> getValue(String text) {
        return getPossibleValues().stream().filter(v -> getName(v).equals(text)).findFirst();
    }

    @Override
    public String toString() { return name; }
}
