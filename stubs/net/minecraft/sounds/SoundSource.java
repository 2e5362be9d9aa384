// Stand-in for Minecraft's net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS
}
