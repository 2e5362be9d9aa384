package com.example.villagefightsback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A chunk-boundary limbo portal: standing in it for {@link #CROSS_TICKS}
 * consecutive ticks sends the player across via
 * {@link ChunkPortalManager#crossPlayer}.
 */
public class ChunkPortalBlock extends LimboPortalBlock {

    /** ticks of continuous contact required, so a brush-past does not trigger. */
    private static final int CROSS_TICKS = 40;

    public ChunkPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private static final Map<UUID, long[]> DWELL = new ConcurrentHashMap<>();

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.m_5776_() && level instanceof ServerLevel sl) {
            if (!(entity instanceof Player player)) return;
            if (entity.m_20159_() || entity.m_20160_() || !entity.m_6072_()) return;
            // still on portal cooldown: refresh it and wait
            if (entity.m_20092_()) {
                entity.m_20091_();
                return;
            }
            long now = sl.m_46467_();
            UUID id = entity.m_20148_();
            long[] d = DWELL.get(id);
            if (d != null && d[0] == now) return; // already counted this tick
            long count = d != null && d[0] == now - 1 ? d[1] + 1 : 1;
            if (DWELL.size() > 128) DWELL.values().removeIf(e -> now - e[0] > 100);
            DWELL.put(id, new long[] {now, count});
            // creative players cross instantly
            int needed = player.m_150110_().f_35937_ ? 1 : CROSS_TICKS;
            if (count >= needed) {
                // reset the dwell count and apply the portal cooldown before crossing
                DWELL.remove(id);
                entity.m_20091_();
                ChunkPortalManager.crossPlayer(player, sl, pos);
            }
        }
    }
}
