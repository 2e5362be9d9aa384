// Stand-in for Minecraft's net.minecraft.world.phys.HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    /**
     * The location is dropped; Minecraft stores it.
     */
    protected HitResult(Vec3 location) { }

    public abstract Type m_6662_();
}
