package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Nodes don't put up with vandalism. Left-clicking a brain node (living or dead)
 * outside creative launches the player up into the air and away from the node,
 * at most once every 20 ticks per player.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NodeGuard {
    private NodeGuard() {}

    private static final double LAUNCH_UP = 0.78;
    private static final double LAUNCH_OUT = 0.62;  // horizontal push away from the node
    private static final int COOLDOWN_TICKS = 20;

    private static final Map<UUID, Long> LAST = new HashMap<>();

    @SubscribeEvent
    public static void onMineNode(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_7500_()) return; // creative may build and tear freely
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState hit = level.m_8055_(pos);
        if (!hit.m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get())
                && !hit.m_60713_(ModBlocks.DEAD_BRAIN_NODE.get())) return;

        long now = level.m_46467_();
        Long last = LAST.get(player.m_20148_());
        if (last != null && now - last < COOLDOWN_TICKS) return;
        LAST.put(player.m_20148_(), now);

        Vec3 away = player.m_20182_().m_82546_(Vec3.m_82512_(pos));
        double hl = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
        double hx = hl > 1.0e-4 ? away.f_82479_ / hl : 0.0;
        double hz = hl > 1.0e-4 ? away.f_82481_ / hl : 0.0;
        player.m_20334_(hx * LAUNCH_OUT, LAUNCH_UP, hz * LAUNCH_OUT);
        player.f_19812_ = true;  // reliable server→client velocity push
        player.f_19864_ = true;
        level.m_5594_(null, pos, SoundEvents.f_12473_, SoundSource.BLOCKS, 1.0f, 0.8f);
        level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.5,
                player.m_20189_(), 18, 0.3, 0.2, 0.3, 0.05);
    }
}
