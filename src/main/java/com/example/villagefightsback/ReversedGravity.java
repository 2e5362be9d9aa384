package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ReversedGravityPacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server half of Reversed Gravity: for a few seconds the entity falls upward, out of the void
 * it dropped into, and a player sees the world turned upside down (ReversedGravityPacket).
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReversedGravity {
    /**
     * Static event handlers only; never instantiated.
     */
    private ReversedGravity() {}

    /**
     * 60 ticks is three seconds at twenty ticks a second.
     */
    private static final int DURATION = 60;
    /** Twice the pull of gravity, upward: gravity is cancelled and then some. */
    private static final double PUSH = 0.16;

    /**
     * Entries leave only through the tick below, once the entity is dead or its time is up.
     */
    private static final Map<LivingEntity, Long> ACTIVE = new HashMap<>();

    public static void trigger(ServerLevel level, LivingEntity e) {
        // A new trigger on an active entity restarts its three seconds rather than adding to them.
        ACTIVE.put(e, level.m_46467_() + DURATION);
        e.f_19789_ = 0;
        if (e instanceof ServerPlayer sp) ModNetwork.sendTo(sp, new ReversedGravityPacket(DURATION));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the end phase, so the push is added once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        ACTIVE.entrySet().removeIf(a -> {
            LivingEntity e = a.getKey();
            // Expiry is checked before the push, so no push is given on the tick the time runs
            // out.
            if (!e.m_6084_() || e.m_9236_().m_46467_() >= a.getValue()) return true;
            // Added each tick on top of whatever speed the entity already has.
            e.m_20256_(e.m_20184_().m_82520_(0, PUSH, 0));
            e.f_19864_ = true;
            e.f_19789_ = 0;
            return false;
        });
    }
}
