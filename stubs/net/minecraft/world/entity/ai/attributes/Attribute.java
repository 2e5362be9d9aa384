// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue, double min, double max) {
    /**
     * NaN passes through unchanged, while the game's RangedAttribute gives min for it.
     */
    public double clamp(double v) { return Math.max(min, Math.min(max, v)); }
}
