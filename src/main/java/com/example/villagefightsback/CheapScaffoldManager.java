package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Cheap scaffolding is temporary: every placed cheap scaffold is remembered with the game time it
 * went up, and once it has stood {@link #LIFETIME} ticks and nobody stands on it, it is taken down
 * without a drop. Entries whose block is gone are forgotten.
 */
public final class CheapScaffoldManager {
    private CheapScaffoldManager() {}

    private static final long LIFETIME = 1_200L;

    private static final Map<GlobalPos, Long> PLACED = new HashMap<>();

    /** Remembers a scaffold; placing it again keeps its first time. */
    public static void track(ServerLevel level, BlockPos pos) {
        PLACED.putIfAbsent(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()), level.m_46467_());
    }

    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<GlobalPos, Long>> it = PLACED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<GlobalPos, Long> e = it.next();
            ServerLevel level = server.m_129880_(e.getKey().m_122640_());
            BlockPos pos = e.getKey().m_122646_();
            if (level == null) { it.remove(); continue; }
            if (!level.m_46749_(pos)) continue;
            if (!level.m_8055_(pos).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get())) { it.remove(); continue; }
            if (level.m_46467_() - e.getValue() < LIFETIME) continue;
            if (!level.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(0.5), LivingEntity::m_6084_).isEmpty()) continue;
            level.m_7471_(pos, false);
            it.remove();
        }
    }
}
