// Stand-in for Minecraft's net.minecraft.stats.StatType.
package net.minecraft.stats;

// A kind of statistic over values of T (items used, ...), and its Stat per value.
public class StatType<T> {
    private final String name;

    public StatType(String name) { this.name = name; }

    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }

    @Override public String toString() { return name; }
}
