// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes.
package net.minecraft.world.level.pathfinder;

// A class rather than an enum, since Forge lets mods make new path types.
public final class BlockPathTypes {
    public static final BlockPathTypes WATER = new BlockPathTypes("WATER", 8.0F);

    private final String name;

    private BlockPathTypes(String name, float malus) { this.name = name; }

    public static BlockPathTypes create(String name, float malus) { return new BlockPathTypes(name, malus); }

    @Override public String toString() { return name; }
}
