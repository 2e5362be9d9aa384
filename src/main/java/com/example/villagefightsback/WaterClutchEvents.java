package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Water clutch: a Villager or guard about to take FALL damage lands in water instead.
 *
 * Implementation note: the fall-damage hit is cancelled and a short-lived water block is
 * placed at the entity's feet. The placed block is tracked and removed after ~1.25s so the
 * landing spot doesn't keep permanent water.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WaterClutchEvents {

    private WaterClutchEvents() {}

    /** Ticks a placed water block survives before removal (~1.25s). */
    private static final int REMOVE_TICKS = 25;
    /** Cap on how many clutch water blocks may be tracked at once. */
    private static final int MAX_ACTIVE = 64;

    private record Clutch(ServerLevel level, BlockPos pos, long end) {}
    private static final List<Clutch> ACTIVE = new ArrayList<>();

    @SubscribeEvent
    public static void onFall(LivingAttackEvent event) {
        if (!event.getSource().m_269533_(DamageTypeTags.f_268549_)) return;
        LivingEntity le = event.getEntity();
        if (!(le instanceof Villager) && !Factions.isGuard(le)) return;

        event.setCanceled(true);
        placeClutch(le);
    }

    private static void placeClutch(LivingEntity le) {
        if (!(le.m_9236_() instanceof ServerLevel level)) return;
        if (ACTIVE.size() >= MAX_ACTIVE) return;
        BlockPos pos = le.m_20183_();
        if (!level.m_8055_(pos).m_247087_()) return; // not replaceable here -- no room for water
        level.m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
        ACTIVE.add(new Clutch(level, pos.m_7949_(), level.m_46467_() + REMOVE_TICKS));
        le.f_19789_ = 0f;
        level.m_6263_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                SoundEvents.f_11778_, SoundSource.NEUTRAL, 0.6f, 1.2f);
    }

    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Clutch> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Clutch c = it.next();
            if (c.level.m_46467_() < c.end) continue;
            if (c.level.m_8055_(c.pos).m_60713_(Blocks.f_49990_)) {
                c.level.m_7731_(c.pos, Blocks.f_50016_.m_49966_(), 3);
            }
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clear any clutch water still standing.
        for (Clutch c : ACTIVE) {
            if (c.level.m_8055_(c.pos).m_60713_(Blocks.f_49990_)) {
                c.level.m_7731_(c.pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        ACTIVE.clear();
    }
}
