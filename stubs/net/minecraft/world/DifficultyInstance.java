// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

// Normal difficulty, growing with the level's age over the first three in-game days, as the game's regional difficulty does.
public class DifficultyInstance {
    private final float effective;

    public DifficultyInstance(long levelTime) {
        effective = 1.5F + 0.75F * Math.min(1F, Math.max(0F, (levelTime - 72000F) / 1440000F)) * 2F;
    }

    public float m_19056_() { return effective; }
}
