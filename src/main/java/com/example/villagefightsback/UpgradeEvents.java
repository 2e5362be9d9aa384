package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Live runtime upgrades (NOT at spawn).
 *
 *   economy level 2  → guards get the stage-2 upgrade; non-player-made
 *                      iron golems become Defender golems
 *   economy level 3  → villagers and guards get the full upgrade
 *   economy level 4  → also stage 4; iron golems become Gigachads
 *
 * Checked around every loaded brain node once per interval, and never
 * applied to EMERALD mobs.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UpgradeEvents {
    private UpgradeEvents() {}

    /**
     * The checks below rely on DEFENDER_LEVEL < REQUIRED_LEVEL < GIGACHAD_LEVEL.
     */
    private static final int REQUIRED_LEVEL = 3;
    private static final int DEFENDER_LEVEL = 2;
    private static final int GIGACHAD_LEVEL = 4;
    /** Radius around a brain node within which mobs get upgraded. */
    static double RADIUS = 100.0;
    /** Re-check interval (5 s). */
    private static final int INTERVAL = 100;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // One pass every INTERVAL calls, about 5 s.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;
        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);

        // Upgrades are tied to the village itself: each loaded brain node's
        // economy level applies to the mobs around it.
        for (GlobalPos gp : data.blocks()) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            int stage = data.econ(gp).getLevel();
            // Below level 2, nothing around this node changes.
            if (stage < DEFENDER_LEVEL) continue;
            AABB box = new AABB(gp.m_122646_()).m_82400_(RADIUS);
            // A mob inside the boxes of two nodes is handled once for each, with that node's
            // level.
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box, x -> needsProcessing(x, stage))) {
                // At level 4 every eligible golem, including Defenders, becomes a Gigachad; at 2
                // or 3 only non-Defenders convert.
                if (e instanceof IronGolem golem) {
                    if (stage >= GIGACHAD_LEVEL) VillageEvents.convertToGigachad(golem);
                    else if (!(golem instanceof DefenderGolemEntity)) VillageEvents.convertToDefenderGolem(golem);
                } else if (stage >= REQUIRED_LEVEL) {
                    // The flags are set before applyUpgrade is called.
                    UpgradeState.setUpgraded(e);
                    if (stage >= GIGACHAD_LEVEL) UpgradeState.setStage4(e);
                    VillageEvents.applyUpgrade(e);
                } else {
                    // Only guards reach here; villagers wait for level 3.
                    UpgradeState.setStage2(e);
                    VillageEvents.applyUpgrade(e);
                }
            }
        }
        ModProfiler.add("upgrades", profileStart);
    }

    private static boolean needsProcessing(LivingEntity e, int stage) {
        if (!e.m_6084_() || Factions.isEmerald(e)) return false;
        // Any non-Gigachad golem passes, including Defenders at levels 2 and 3, which the loop
        // then leaves unchanged on every pass.
        if (e instanceof IronGolem golem)
            return !golem.m_28876_() && !(golem instanceof GigachadGolemEntity);
        if (!isUpgradable(e)) return false;
        if (stage >= REQUIRED_LEVEL) {
            // At level 3 or higher, a mob is redone if it was never upgraded, or if level 4
            // applies and it lacks stage 4.
            return !UpgradeState.isUpgraded(e) || (stage >= GIGACHAD_LEVEL && !UpgradeState.isStage4(e));
        }
        return Factions.isGuard(e) && !UpgradeState.isStage2(e);
    }

    private static boolean isUpgradable(LivingEntity e) {
        if (e instanceof GigachadGolemEntity) return false;
        if (e instanceof IronGolem golem)
            return !golem.m_28876_();
        if (e instanceof Villager) return true;
        return Factions.isGuard(e);
    }

}
