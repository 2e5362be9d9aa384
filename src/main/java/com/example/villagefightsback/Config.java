/*
 * Declares every config entry through one static Forge builder, registers each entry in INDEX by
 * key, and then builds SPEC from them. The three infection flags are swapped between the file's
 * values and the world's values. apply or snapshotInfectionFlags copies the live flags into
 * fileFlags, applyInfectionFlags writes the world's values, noteInfectionFlag carries user edits
 * into the snapshot, and restoreInfectionFlags writes the snapshot back and saves the file. Every
 * other getter just returns the current value.
 */
package com.example.villagefightsback;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The mod's COMMON config. Every getter reads its value live, so a {@code set()} (a command, or
 * the world's mode pushed by {@link WorldModeData}) shows at once. While a world runs, the three
 * infection flags hold the world's values; the file's own values are snapshot at server start and
 * put back when it stops.
 */
public final class Config {
    /**
     * Static holder only; no instances are made.
     */
    private Config() {}

    /**
     * This must stay above every value below. Static fields initialize in textual order, and bool,
     * num and mult define their entries on this builder.
     */
    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();
    /** Every value by its key, in listing order. */
    public static final Map<String, ForgeConfigSpec.ConfigValue<?>> INDEX = new LinkedHashMap<>();

    /**
     * These three flags are the only ones swapped between the file's values and the world's values
     * by the methods below; the rest are only read.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOCK_INFECTION = bool("enable_block_infection", true,
            "Terrain around brain nodes turns fertile and rich.");
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOB_INFECTION = bool("enable_mob_infection", true,
            "The emerald virus spreads and brain nodes send emerald scouts.");
    public static final ForgeConfigSpec.BooleanValue ENABLE_EMERALD_INFESTATION = bool("enable_emerald_infestation", true,
            "Infested paths spread emerald life.");
    /**
     * Stored as 0..3; difficulty() returns the value unchanged.
     */
    public static final ForgeConfigSpec.IntValue DIFFICULTY = num("difficulty", 1, 0, 3,
            "0 Peaceful, 1 Neutral, 2 Hostile, 3 Nightmare.");
    public static final ForgeConfigSpec.BooleanValue MCA_COMPAT = bool("mca_compat", true,
            "Use MCA Reborn's villagers when MCA is installed.");
    private static final ForgeConfigSpec.BooleanValue BELL_AT_SPAWN = bool("player_given_bell_at_spawn", true,
            "New players get a starter bell.");
    /**
     * The range already starts at 1, and spawnsPerDay clamps it to at least 1 once more.
     */
    private static final ForgeConfigSpec.IntValue SPAWNS_PER_DAY = num("spawns_per_day", 1, 1, 24,
            "Reinforcement and node spawn periods per day.");
    private static final ForgeConfigSpec.IntValue AIR_STRIKE_STAGE = num("air_strikes_appear_at_stage", 4, 1, 4,
            "Brain node stage from which air strikes are launched.");
    /**
     * mult gives every multiplier the same default of 1.0 and the same range of 0.1..1000.
     */
    private static final ForgeConfigSpec.DoubleValue AIR_STRIKE_COOLDOWN = mult("air_strike_cooldown_mult",
            "Multiplier of the air strike cooldown.");
    private static final ForgeConfigSpec.DoubleValue INITIATIVE_COOLDOWN = mult("brain_initiative_cooldown_mult",
            "Multiplier of the brain node's reflex cooldowns.");
    private static final ForgeConfigSpec.BooleanValue EXTINGUISH = bool("brain_extinguishes_fire", true,
            "The brain node puts out fires in its village.");
    private static final ForgeConfigSpec.DoubleValue BRAIN_SPAWN = mult("emerald_brain_spawn_mult",
            "Multiplier of the emerald scouts a brain node sends.");
    private static final ForgeConfigSpec.BooleanValue EMERALD_MOBS = bool("emerald_mobs_enabled", true,
            "Emerald mobs may appear.");
    private static final ForgeConfigSpec.BooleanValue EMERALD_HOSTILE = bool("emerald_mobs_hostile_to_player", true,
            "Emerald mobs attack enemies of the village.");
    private static final ForgeConfigSpec.IntValue EMERALD_MAX = num("emerald_mobs_max_number", 200, 0, 100_000,
            "Most emerald mobs at once; 0 for no cap.");
    private static final ForgeConfigSpec.BooleanValue EMERALDGER_SIZE = bool("emeraldger_size_variation", true,
            "Emeraldgers grow with their health.");
    private static final ForgeConfigSpec.BooleanValue VIRUS_EXPLOSION = bool("emerald_virus_explosion", true,
            "Virus corpses explode.");
    private static final ForgeConfigSpec.BooleanValue VIRUS_BLOCKS = bool("emerald_virus_destroys_blocks", false,
            "Virus explosions break blocks.");
    private static final ForgeConfigSpec.BooleanValue VIRUS_FIRE = bool("emerald_virus_sets_fire", true,
            "Virus explosions set fire.");
    private static final ForgeConfigSpec.BooleanValue ORGANIC_MASS = bool("organic_mass_enabled", true,
            "Brain nodes bank organic mass and raise emerald armies from it.");
    private static final ForgeConfigSpec.DoubleValue ORGANIC_BUDGET = mult("organic_spawn_budget_multiplier",
            "Multiplier of the organic mass spent per cycle.");
    private static final ForgeConfigSpec.DoubleValue ORGANIC_ARMY = mult("organic_army_multiplier",
            "Multiplier of the organic army's size.");
    private static final ForgeConfigSpec.IntValue DARIUS_GUARDS = num("guards_spawning_with_general_darius", 4, 0, 64,
            "Escort guards that come with General Darius.");
    private static final ForgeConfigSpec.BooleanValue GUARD_GRENADE = bool("guards_drop_fire_grenade_upon_death", true,
            "Upgraded guards explode in fire when killed.");
    private static final ForgeConfigSpec.BooleanValue DARIUS_OBLITERATION = bool("darius_inflicts_obliteration", true,
            "The brain node places and fuels an Obliteration Furnace for Darius.");
    private static final ForgeConfigSpec.BooleanValue SPIRIT_ON_DEFEAT = bool("spawn_spirit_on_defeat", true,
            "A defeated village leaves a dead brain node and its stations crumble.");
    private static final ForgeConfigSpec.BooleanValue CHUNK_PORTALS = bool("chunk_portals_enabled", true,
            "Chunk portals open around brain nodes.");
    private static final ForgeConfigSpec.IntValue GRAVEL_HP = num("unstable_limbo_gravel_HP_threshold", 100, 1, 100_000,
            "Max health up to which unstable Limbo gravel takes a mob.");
    private static final ForgeConfigSpec.BooleanValue MEGA_EXPANSION = bool("mega_expansion_mode", false,
            "Brain nodes send a settler every minute.");
    private static final ForgeConfigSpec.BooleanValue MEGA_BRUTAL = bool("mega_brutal_mode", false,
            "Village and emerald units fight with level III buffs.");
    private static final ForgeConfigSpec.BooleanValue MONOCHROME = bool("monochrome_green", false,
            "Infection blocks all take the green colour.");
    private static final ForgeConfigSpec.BooleanValue UNSTICK_TEST = bool("unstick_test_mode", false,
            "Stuck units are pulled back after three samples (testing).");

    /**
     * Built after every define above. A value declared below this line would not belong to the
     * spec.
     */
    public static final ForgeConfigSpec SPEC = B.build();

    /** The file's own infection flags while a world overrides them; null outside a world. */
    private static boolean[] fileFlags;

    /**
     * Each helper attaches the comment, defines the entry under the key as its path, and registers
     * it in INDEX through put.
     */
    private static ForgeConfigSpec.BooleanValue bool(String key, boolean def, String comment) {
        return put(key, B.comment(comment).define(key, def));
    }

    private static ForgeConfigSpec.IntValue num(String key, int def, int min, int max, String comment) {
        // The integer is bounded by min and max, with def as its default.
        return put(key, B.comment(comment).defineInRange(key, def, min, max));
    }

    /**
     * Shared shape of every multiplier: default 1.0, lowest 0.1, highest 1000.
     */
    private static ForgeConfigSpec.DoubleValue mult(String key, String comment) {
        return put(key, B.comment(comment).defineInRange(key, 1.0, 0.1, 1000.0));
    }

    /**
     * Returns the same value so that a field declaration can define and register in one
     * expression; INDEX order follows declaration order.
     */
    private static <V extends ForgeConfigSpec.ConfigValue<?>> V put(String key, V value) {
        INDEX.put(key, value);
        return value;
    }

    /** A (re)loaded file with no world running holds the file's own flags: snapshot them. */
    public static void apply() {
        // With a server running, the live flags may already hold the world's values, and
        // snapshotting them then would overwrite the file's values in fileFlags.
        if (ServerLifecycleHooks.getCurrentServer() == null) snapshotInfectionFlags();
    }

    /** Remembers the file's own infection flags before a world applies its values. */
    public static void snapshotInfectionFlags() {
        // Slot 0 is block, 1 is mob and 2 is emerald; noteInfectionFlag and restoreInfectionFlags
        // index the array the same way.
        fileFlags = new boolean[]{ENABLE_BLOCK_INFECTION.get(), ENABLE_MOB_INFECTION.get(),
                ENABLE_EMERALD_INFESTATION.get()};
    }

    /** Puts the world's infection flags into the live config. */
    public static void applyInfectionFlags(boolean block, boolean mob, boolean emerald) {
        // These set calls change only the live values; in this class only restoreInfectionFlags
        // also saves the file.
        ENABLE_BLOCK_INFECTION.set(block);
        ENABLE_MOB_INFECTION.set(mob);
        ENABLE_EMERALD_INFESTATION.set(emerald);
    }

    /** An explicit change of one flag by the user: it becomes the file's own value too. */
    public static void noteInfectionFlag(String key, boolean value) {
        // Maps a key to its slot in fileFlags. Any other key gives -1 and is ignored.
        int i = key.equals("enable_block_infection") ? 0 : key.equals("enable_mob_infection") ? 1
                : key.equals("enable_emerald_infestation") ? 2 : -1;
        // With no snapshot, the live value already is the file's value, so nothing more needs
        // keeping.
        if (i >= 0 && fileFlags != null) fileFlags[i] = value;
    }

    /** When the world ends, the file gets its own infection flags back. */
    public static void restoreInfectionFlags() {
        // Without a snapshot there is nothing to restore, so a second call in a row does nothing.
        if (fileFlags == null) return;
        applyInfectionFlags(fileFlags[0], fileFlags[1], fileFlags[2]);
        // Cleared so that noteInfectionFlag stops writing into it and apply can take a fresh
        // snapshot later.
        fileFlags = null;
        // Writes the restored values to the config file.
        try { SPEC.save(); } catch (Exception ignored) { /* the live values are restored either way */ }
    }

    /**
     * Each getter calls get() every time and caches nothing, so a set() shows up on the next call.
     */
    public static boolean blockInfectionEnabled() { return ENABLE_BLOCK_INFECTION.get(); }
    public static boolean mobInfectionEnabled() { return ENABLE_MOB_INFECTION.get(); }
    public static boolean emeraldInfestationEnabled() { return ENABLE_EMERALD_INFESTATION.get(); }
    public static int difficulty() { return DIFFICULTY.get(); }
    public static boolean playerGivenBellAtSpawn() { return BELL_AT_SPAWN.get(); }
    /**
     * Returns at least 1 even if a lower value were stored.
     */
    public static int spawnsPerDay() { return Math.max(1, SPAWNS_PER_DAY.get()); }
    public static int airStrikesAppearAtStage() { return AIR_STRIKE_STAGE.get(); }
    public static double airStrikeCooldownMult() { return AIR_STRIKE_COOLDOWN.get(); }
    public static double brainInitiativeCooldownMult() { return INITIATIVE_COOLDOWN.get(); }
    public static boolean brainExtinguishesFire() { return EXTINGUISH.get(); }
    public static double emeraldBrainSpawnMult() { return BRAIN_SPAWN.get(); }
    public static boolean emeraldMobsEnabled() { return EMERALD_MOBS.get(); }
    public static boolean emeraldMobsHostileToPlayer() { return EMERALD_HOSTILE.get(); }
    /**
     * Returns 0 unchanged, so a caller must treat 0 itself.
     */
    public static int emeraldMobsMaxNumber() { return EMERALD_MAX.get(); }
    public static boolean emeraldgerSizeVariation() { return EMERALDGER_SIZE.get(); }
    public static boolean emeraldVirusExplosion() { return VIRUS_EXPLOSION.get(); }
    public static boolean emeraldVirusDestroysBlocks() { return VIRUS_BLOCKS.get(); }
    public static boolean emeraldVirusSetsFire() { return VIRUS_FIRE.get(); }
    public static boolean organicMassEnabled() { return ORGANIC_MASS.get(); }
    public static double organicSpawnBudgetMultiplier() { return ORGANIC_BUDGET.get(); }
    public static double organicArmyMultiplier() { return ORGANIC_ARMY.get(); }
    public static int guardsWithGeneralDarius() { return DARIUS_GUARDS.get(); }
    public static boolean guardsDropFireGrenadeUponDeath() { return GUARD_GRENADE.get(); }
    public static boolean dariusInflictsObliteration() { return DARIUS_OBLITERATION.get(); }
    public static boolean spawnSpiritOnDefeat() { return SPIRIT_ON_DEFEAT.get(); }
    public static boolean chunkPortalsEnabled() { return CHUNK_PORTALS.get(); }
    /**
     * The value lies in 1..100000 and is returned unchanged.
     */
    public static int unstableLimboGravelHpThreshold() { return GRAVEL_HP.get(); }
    public static boolean megaExpansionMode() { return MEGA_EXPANSION.get(); }
    public static boolean megaBrutalMode() { return MEGA_BRUTAL.get(); }
    public static boolean monochromeGreen() { return MONOCHROME.get(); }
    public static boolean unstickTestMode() { return UNSTICK_TEST.get(); }
}
