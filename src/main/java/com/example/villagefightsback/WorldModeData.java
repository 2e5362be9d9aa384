package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The once-per-save flag for the world-mode question (block infection /
 * mob infection / emerald infestation). It lives in the Overworld's
 * SavedData, which is written under the world folder -- so it persists with the save,
 * travels with it if copied, and starts over for a newly created world.
 *
 * pending   -- a fresh world was just created; ask the first player who joins once.
 * chosen    -- a mode has been set; the stored flags drive the config.
 *
 * The mode simply drives the three infection flags (Config enable_*); presenting
 * them as a choice of a mode is the UX. The flag values override whatever defaults Config
 * loaded. {@link Config#restoreInfectionFlags} restores the file's values when the world ends.
 */
public class WorldModeData extends SavedData {

    private static final String NAME = "thevillagefightsback_world_mode";

    /** A new world is waiting for the first player's mode choice. */
    private boolean pending;
    /** The choice has been made. */
    private boolean chosen;
    /** The three mode flags, valid when {@link #chosen}. */
    private boolean blockInfection;
    private boolean mobInfection;
    private boolean emeraldInfestation;
    /** The created world's chosen difficulty as a {@link Difficulty#id()}, or -1 if none was made. */
    private int difficulty = -1;
    /** The experience chosen with the difficulty -- true for Survival. Independent of {@link #chosen}. */
    private boolean survival;
    /**
     * The world-creation screens are still waiting for the first player. Persisted, so it
     * survives a restart. {@link #pending} alone cannot say this once the difficulty lands.
     */
    private boolean setupPending;
    /**
     * The server tick count at which {@link #setupPending} was first seen set -- NOT persisted.
     * It starts the grace timer for the world-creation setup from the moment the flag is
     * observed rather than from the world's clock.
     */
    private transient long firstPendingTick = -1L;
    /**
     * How long a player may spend on the world-creation screens before they are given up on.
     * Two minutes.
     */
    private static final long SETUP_GRACE_TICKS = 2400L;
    /** Last-pushed flag values, used to detect a hand-edit of the config file. Transient. */
    private transient boolean[] lastPushed;

    /** The state stored with this save's data, creating it on first access. */
    public static WorldModeData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(
                WorldModeData::load, WorldModeData::new, NAME);
    }

    /** The existing state, or null if none has been created yet. Does not create one. */
    public static WorldModeData getExisting(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164858_(WorldModeData::load, NAME);
    }

    public boolean isPending() { return pending; }
    public boolean isChosen()  { return chosen; }

    /** Ask once for a new world -- but only if not already asked or decided. Marks the data dirty. */
    public void markPending() {
        if (pending || chosen) return;
        pending = true;
        setupPending = true;
        m_77762_();
    }

    public boolean isSetupPending() { return setupPending; }

    /**
     * Whether to keep waiting for the world-creation screens. True until
     * {@link #SETUP_GRACE_TICKS} pass from the moment the setup flag is first seen; after that the
     * setup flag is cleared and the world starts on the config defaults. The start of the wait is
     * never stored.
     *
     * @return true to keep waiting, false once the setup is done or given up on
     */
    public boolean holdForSetup(MinecraftServer server) {
        if (!setupPending) {
            return false;
        }
        long now = server.m_129921_();
        if (firstPendingTick < 0L) {
            firstPendingTick = now;
        }
        if (now - firstPendingTick < SETUP_GRACE_TICKS) {
            return true;
        }
        setupPending = false;
        m_77762_();
        TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] the world-creation screens were "
                + "never answered ({}s). Starting on the config defaults so the mod is not held "
                + "back; use /thevillagefightsback config to change them.",
                SETUP_GRACE_TICKS / 20L);
        return false;
    }

    /**
     * Record the mode and push its flags to the live config.
     */
    public void choose(WorldMode mode) {
        blockInfection         = mode.blockInfection();
        mobInfection           = mode.mobInfection();
        emeraldInfestation     = mode.emeraldInfestation();
        chosen  = true;
        pending = false;
        m_77762_();
        pushToConfig();
    }

    /**
     * Record the difficulty chosen at world creation and write it into the
     * config. Independent of the block/mob mode.
     */
    public void chooseDifficulty(Difficulty d) {
        difficulty = d.id();
        // The difficulty choice ends the world-creation setup wait.
        setupPending = false;
        m_77762_();
        pushToConfig();
    }

    /**
     * Record the experience chosen alongside the difficulty. It is not written to the config.
     */
    public void chooseExperience(boolean survivalExperience) {
        survival = survivalExperience;
        m_77762_();
    }

    /** True for a Survival world. */
    public boolean isSurvival() { return survival; }

    /** True if Survival was chosen for {@code server}'s world. */
    public static boolean isSurvival(MinecraftServer server) {
        WorldModeData data = getExisting(server);
        return data != null && data.survival;
    }

    /** The chosen world difficulty, or null if none was made. */
    public Difficulty chosenDifficulty() {
        return difficulty < 0 ? null : Difficulty.byId(difficulty);
    }

    /**
     * Write the saved mode to the three config values -- and the player's chosen difficulty,
     * if any -- and snapshot them as the reference for {@link #reconcileFromConfig}.
     */
    public void pushToConfig() {
        if (chosen) {
            Config.applyInfectionFlags(blockInfection, mobInfection, emeraldInfestation);
            lastPushed = new boolean[]{ blockInfection, mobInfection, emeraldInfestation };
        }
        if (difficulty >= 0) {
            Config.DIFFICULTY.set(difficulty);
        }
    }

    /**
     * Adopt a hand-edit of the infection flags in the config file, detected by comparing
     * the live config against the last pushed values, then push the saved state back.
     */
    public void reconcileFromConfig() {
        if (!chosen || lastPushed == null) {
            // Nothing to compare against; just push the saved state.
            pushToConfig();
            return;
        }
        boolean block  = Config.ENABLE_BLOCK_INFECTION.get();
        boolean mob    = Config.ENABLE_MOB_INFECTION.get();
        boolean emerald = Config.ENABLE_EMERALD_INFESTATION.get();
        boolean edited = false;
        if (block != lastPushed[0]) {
            blockInfection = block;
            Config.noteInfectionFlag("enable_block_infection", block);
            edited = true;
        }
        if (mob != lastPushed[1]) {
            mobInfection = mob;
            Config.noteInfectionFlag("enable_mob_infection", mob);
            edited = true;
        }
        if (emerald != lastPushed[2]) {
            emeraldInfestation = emerald;
            Config.noteInfectionFlag("enable_emerald_infestation", emerald);
            edited = true;
        }
        if (edited) {
            m_77762_();
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] adopted a hand-edited infection setting"
                            + " from the config file (block={}, mob={}, infestation={}).",
                    blockInfection, mobInfection, emeraldInfestation);
        }
        // Rewrite the snapshot either way.
        pushToConfig();
    }

    /** The named mode matching the stored flags, or null if none is chosen. */
    public WorldMode currentMode() {
        return chosen ? WorldMode.matching(blockInfection, mobInfection, emeraldInfestation) : null;
    }

    /**
     * A mid-session config command. For one of the infection flags the new value is stored
     * and the world counts as chosen; before the first choice, the other two flags are taken
     * from the current config.
     */
    public static void onConfigCommandSet(MinecraftServer server, String key, Object newValue) {
        if (server == null || !(newValue instanceof Boolean b)) {
            return;           // outside a world, or not a boolean setting
        }
        boolean isInfectionFlag = key.equals("enable_block_infection")
                || key.equals("enable_mob_infection")
                || key.equals("enable_emerald_infestation");
        if (!isInfectionFlag) {
            return;
        }
        WorldModeData data = get(server);
        switch (key) {
            case "enable_block_infection"    -> data.blockInfection         = b;
            case "enable_mob_infection"      -> data.mobInfection = b;
            default                          -> data.emeraldInfestation     = b;
        }
        if (!data.chosen) {
            // The flags the command didn't change are taken from the current config.
            if (!"enable_block_infection".equals(key)) {
                data.blockInfection = Config.ENABLE_BLOCK_INFECTION.get();
            }
            if (!"enable_mob_infection".equals(key)) {
                data.mobInfection = Config.ENABLE_MOB_INFECTION.get();
            }
            if (!"enable_emerald_infestation".equals(key)) {
                data.emeraldInfestation = Config.ENABLE_EMERALD_INFESTATION.get();
            }
            data.chosen  = true;
            data.pending = false;
        }
        data.m_77762_();
        Config.noteInfectionFlag(key, b);
    }

    /** Wipe the choice. */
    public static void clear(MinecraftServer server) {
        if (server == null) return;
        WorldModeData data = get(server);
        data.chosen  = false;
        data.pending = false;
        data.m_77762_();
    }

    // ---- NBT ----

    public static WorldModeData load(CompoundTag tag) {
        WorldModeData data = new WorldModeData();
        data.pending                = tag.m_128471_("Pending");
        data.chosen                 = tag.m_128471_("Chosen");
        data.blockInfection         = tag.m_128471_("BlockInfection");
        data.mobInfection           = tag.m_128471_("MobInfection");
        data.emeraldInfestation     = tag.m_128471_("EmeraldInfestation");
        data.difficulty             = tag.m_128441_("Difficulty") ? tag.m_128451_("Difficulty") : -1;
        data.survival               = tag.m_128471_("Survival");
        data.setupPending           = tag.m_128471_("SetupPending");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Pending",                pending);
        tag.m_128379_("Chosen",                 chosen);
        tag.m_128379_("BlockInfection",         blockInfection);
        tag.m_128379_("MobInfection",           mobInfection);
        tag.m_128379_("EmeraldInfestation",     emeraldInfestation);
        tag.m_128405_("Difficulty",             difficulty);
        tag.m_128379_("Survival",               survival);
        tag.m_128379_("SetupPending",           setupPending);
        return tag;
    }
}
