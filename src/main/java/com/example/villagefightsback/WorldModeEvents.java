package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenModeSelectPacket;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Wires the once-per-save world-mode question into the world lifecycle:
 *
 *  - Note when a new world's spawn position is created, so a fresh world is
 *    recognized on server start.
 *  - On server start, arm the mode question if the world is either fresh or
 *    has no saved mode data yet and is young, push the saved state to the config,
 *    and log the active mode.
 *  - On server stop, restore the config's own infection flags.
 *  - On player login, offer the selection screen to the world owner / operators
 *    while the setup is pending.
 *  - On config reload, reconcile the saved mode with the config.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldModeEvents {

    private WorldModeEvents() {}

    /** Set when a new world's spawn position is created. Consumed on server start. */
    private static boolean freshWorld;

    /**
     * A world without saved mode data and younger than this (1200 ticks, ~60s) is treated as fresh.
     */
    private static final long FRESH_GAME_TIME = 1200L;

    @SubscribeEvent
    public static void onCreateSpawnPosition(LevelEvent.CreateSpawnPosition event) {
        freshWorld = true;
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // Snapshot the config's own infection flags before any world value is applied, so
        // they can be put back when the world ends.
        Config.snapshotInfectionFlags();
        boolean fresh = freshWorld;
        freshWorld = false;
        if (!fresh && WorldModeData.getExisting(server) == null
                && server.m_129783_().m_46467_() < FRESH_GAME_TIME) {
            // No saved mode data and the world is young: treat it as fresh.
            fresh = true;
        }
        WorldModeData data = WorldModeData.get(server);
        if (fresh) {
            data.markPending();
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] new world -- the game-mode screen will open for the first eligible player.");
        }
        data.pushToConfig();
        if (data.isChosen()) {
            WorldMode mode = data.currentMode();
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] world mode: {} (block={}, mob={}, infestation={}).",
                    mode != null ? mode.title() : "custom",
                    Config.blockInfectionEnabled(), Config.mobInfectionEnabled(),
                    Config.emeraldInfestationEnabled());
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        Config.restoreInfectionFlags();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }
        WorldModeData data = WorldModeData.get(server);
        if (!data.isSetupPending()) {
            return;
        }
        // Don't let an unprivileged guest hit a screen they can't progress past.
        if (!canChoose(player)) {
            return;
        }
        ModNetwork.sendTo(player, new OpenModeSelectPacket());
    }

    /**
     * May this player make the selection screen's choice? Only the singleplayer owner or
     * an operator (permission level 2) may.
     */
    public static boolean canChoose(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return false;
        return server.m_7779_(player.m_36316_())
                || player.m_20310_(2);
    }

    /**
     * Live re-apply: when the config is reloaded mid-session, reconcile the saved mode
     * with the config's infection flags.
     */
    public static void reapplyToRunningServer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // getExisting, not get: never create saved data by a reload.
        WorldModeData data = WorldModeData.getExisting(server);
        if (data != null) {
            data.reconcileFromConfig();
        }
    }
}
