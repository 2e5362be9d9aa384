package com.example.villagefightsback;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Helper for granting our advancements to a player. */
public final class Achievements {
    private Achievements() {}

    /** Grants {@code thevillagefightsback:&lt;id&gt;} to one player. */
    public static void award(ServerPlayer player, String id) {
        if (player == null) return;
        Advancement adv = player.f_8924_.m_129889_().m_136041_(
                new ResourceLocation("thevillagefightsback", id));
        if (adv != null) player.m_8960_().m_135988_(adv, "got_it");
    }

    /** Grants the advancement to every player within {@code radius} of a point. */
    public static void awardNearby(ServerLevel level, double x, double y, double z, double radius, String id) {
        double r2 = radius * radius;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20275_(x, y, z) <= r2) award(p, id);
        }
    }
}
