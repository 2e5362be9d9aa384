package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldVirus;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

/** Client half of the emerald tint: keeps an entity's tint progress where EmeraldVirus reads it. */
public final class EmeraldTintClient {
    private EmeraldTintClient() {}

    public static void apply(int entityId, float progress) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91073_.m_6815_(entityId) instanceof LivingEntity e) {
            EmeraldVirus.setProgress(e, progress);
        }
    }
}
