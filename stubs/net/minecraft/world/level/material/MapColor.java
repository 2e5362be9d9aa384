// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    /**
     * Carry no id or colour, unlike Minecraft's constants.
     */
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283869_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283875_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283812_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
}
