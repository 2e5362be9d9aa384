// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

// The colour a block shows on maps, by the game's colour ids.
public record MapColor(int f_283805_) {
    public static final MapColor f_283808_ = new MapColor(0);
    public static final MapColor f_283906_ = new MapColor(6);
    public static final MapColor f_283869_ = new MapColor(17);
    public static final MapColor f_283784_ = new MapColor(18);
    public static final MapColor f_283875_ = new MapColor(21);
    public static final MapColor f_283889_ = new MapColor(24);
    public static final MapColor f_283812_ = new MapColor(26);
    public static final MapColor f_283927_ = new MapColor(29);
}
