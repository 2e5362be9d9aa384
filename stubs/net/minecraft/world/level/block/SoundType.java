// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");

    /**
     * Keeps only the break sound; Minecraft's also has four others.
     */
    private final SoundEvent breakSound;

    public SoundType(String name) { breakSound = new SoundEvent(new ResourceLocation("block." + name + ".break")); }

    public SoundEvent m_56775_() { return breakSound; }
}
