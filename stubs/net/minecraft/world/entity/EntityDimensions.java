// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float w, float h) { return new EntityDimensions(w, h, false); }
    public EntityDimensions m_20388_(float f) { return fixed || f == 1 ? this : scalable(width * f, height * f); }
}
