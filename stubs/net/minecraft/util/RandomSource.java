// Stand-in for Minecraft's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create() { return new RandomSource(new Random()); }
    /**
     * Backed by java.util.Random, so a seeded sequence differs from the game's own generators.
     */
    public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); }

    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
