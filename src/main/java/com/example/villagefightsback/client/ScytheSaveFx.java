package com.example.villagefightsback.client;

import com.example.villagefightsback.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/**
 * Client half of the scythe save: the death that was cancelled leaves something to see and hear.
 */
public final class ScytheSaveFx {
    private ScytheSaveFx() {}

    public static void play() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Particles over the player's body, and a sound at their position.
        mc.f_91061_.m_107332_(mc.f_91074_, ParticleTypes.f_123767_, 30);
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12513_, SoundSource.PLAYERS, 1f, 1f, false);

        // The scythe pops up on screen.
        mc.f_91063_.m_109113_(new ItemStack(ModItems.LIMBO_SCYTHE.get()));
    }
}
