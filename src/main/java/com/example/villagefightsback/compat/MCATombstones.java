package com.example.villagefightsback.compat;

import com.example.villagefightsback.Graves;
import com.example.villagefightsback.TheVillageFightsBack;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Reflective bridge to MCA's tombstones and graveyard manager.
 *
 * <p>MCA's types cannot be imported, so everything is looked up by name and every
 * probe is optional: when a lookup fails, the features here quietly report
 * themselves unavailable.
 */
public final class MCATombstones {
    private MCATombstones() {}

    private static final ResourceLocation HEADSTONE = new ResourceLocation(MCACompat.MODID, "gravelling_headstone");

    /** Package prefixes MCA's classes may live under; each is tried in turn. */
    private static final String[] PREFIXES = {"forge.net.mca.", "net.mca."};

    private static boolean resolved;
    private static boolean usable;
    private static Class<?> dataClass;
    private static java.lang.reflect.Field entityDataField;
    private static java.lang.reflect.Field computedNameField;
    private static java.lang.reflect.Field nbtField;

    /**
     * Synchronized so the one-time probe runs on a single thread and readers see the fields it
     * sets.
     */
    public static synchronized boolean available() {
        if (!resolved) {
            // Marked before resolving so a failed probe is never retried and the fallback message
            // is logged once.
            resolved = true;
            usable = resolve();
            if (!usable) TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] MCA tombstones unavailable; falling back to our own memorial block.");
        }
        // Resolving reflection is cached, but the headstone block is looked up in the registry on
        // every call, so a missing block makes this false even when the fields resolved.
        return usable && ForgeRegistries.BLOCKS.containsKey(HEADSTONE);
    }

    private static boolean resolve() {
        if (!MCACompat.present()) return false;
        for (String p : PREFIXES) {
            try {
                // The first prefix under which both classes and all three fields resolve wins; a
                // partial hit under an earlier prefix is overwritten by the next attempt.
                dataClass = Class.forName(p + "block.TombstoneBlock$Data");
                Class<?> entityData = Class.forName(p + "block.TombstoneBlock$Data$EntityData");

                nbtField = entityData.getDeclaredField("nbt");
                nbtField.setAccessible(true);
                entityDataField = dataClass.getDeclaredField("entityData");
                entityDataField.setAccessible(true);
                computedNameField = dataClass.getDeclaredField("computedName");
                computedNameField.setAccessible(true);
                return true;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Wrong prefix or an API that moved; try the next, then give up quietly.
            }
        }
        return false;
    }

    /** Whether an MCA tombstone here holds a stored entity. {@code false} when MCA
     *  tombstones are unavailable or there is none here. */
    public static boolean isOccupiedGrave(ServerLevel level, BlockPos pos) {
        if (!available()) return false;
        BlockEntity be = level.m_7702_(pos);
        // The class check guards the reflective reads below; any other block entity counts as no
        // grave.
        if (be == null || !dataClass.isInstance(be)) return false;

        try {
            // The field holds an Optional; an empty one means the tombstone is unoccupied.
            return ((java.util.Optional<?>) entityDataField.get(be)).isPresent();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Spawns the entity stored in the tombstone, then empties and destroys the
     * tombstone without drops.
     */
    public static boolean raise(ServerLevel level, BlockPos pos) {
        if (!available()) return false;
        BlockEntity be = level.m_7702_(pos);
        if (be == null || !dataClass.isInstance(be)) return false;

        try {
            Object stored = ((java.util.Optional<?>) entityDataField.get(be)).orElse(null);
            if (stored == null) return false;

            CompoundTag nbt = ((CompoundTag) nbtField.get(stored)).m_6426_();
            // When spawning fails the tombstone is left untouched, so the stored entity is not
            // lost.
            if (!Graves.spawnFromNbt(level, pos, nbt)) return false;

            // Empty it before destroying: if the block outlives this call,
            // leaving it occupied is a way to spawn the villager twice.
            entityDataField.set(be, java.util.Optional.empty());
            // The cached name is cleared along with the stored entity so the emptied tombstone
            // keeps no trace of it.
            computedNameField.set(be, null);
            be.m_6596_();
            level.m_46961_(pos, false);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] MCA tombstone resurrection failed: {}", e.toString());
            return false;
        }
    }

    /** Whether the entity stored in the tombstone is the one
     *  {@link Graves#isDariusNbt} recognises. */
    public static boolean holdsDarius(ServerLevel level, BlockPos pos) {
        if (!available()) return false;
        BlockEntity be = level.m_7702_(pos);
        if (be == null || !dataClass.isInstance(be)) return false;

        try {
            Object stored = ((java.util.Optional<?>) entityDataField.get(be)).orElse(null);
            if (stored == null) return false;
            return Graves.isDariusNbt((CompoundTag) nbtField.get(stored));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Whether an MCA tombstone stands here, occupied or not. */
    public static boolean isTombstone(ServerLevel level, BlockPos pos) {
        if (!available()) return false;
        BlockEntity be = level.m_7702_(pos);
        return be != null && dataClass.isInstance(be);
    }

    // --- MCA's graveyard manager, resolved separately from the tombstone fields ---

    private static boolean graveyardResolved;
    private static boolean graveyardUsable;
    private static java.lang.reflect.Method graveyardGet;
    private static java.lang.reflect.Method setTombstoneState;
    private static java.lang.reflect.Method removeTombstoneState;
    private static Object stateFilled;

    /**
     * Resolved separately so graveyard registration can work or fail independently of the
     * tombstone fields.
     */
    private static synchronized boolean graveyardAvailable() {
        // Cached after the first call, including a failure, so the lookup is never repeated.
        if (graveyardResolved) return graveyardUsable;
        graveyardResolved = true;
        // Already marked resolved here, so an absent MCA stays settled as unusable.
        if (!MCACompat.present()) return false;
        for (String p : PREFIXES) {
            try {
                Class<?> mgr = Class.forName(p + "server.world.data.GraveyardManager");
                Class<?> state = Class.forName(p + "server.world.data.GraveyardManager$TombstoneState");
                graveyardGet = mgr.getMethod("get", ServerLevel.class);
                setTombstoneState = mgr.getMethod("setTombstoneState", BlockPos.class, state);
                removeTombstoneState = mgr.getMethod("removeTombstoneState", BlockPos.class);
                // A missing constant throws from Enum.valueOf, which is caught below and moves on
                // to the next prefix.
                stateFilled = enumValue(state, "FILLED");
            } catch (ReflectiveOperationException | RuntimeException e) {
                continue;
            }
            // Only set once the manager, its three methods and the FILLED state all resolved under
            // the same prefix.
            return graveyardUsable = true;
        }
        return false;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf(type.asSubclass(Enum.class), name);
    }

    /**
     * Records a filled tombstone at this position with MCA's graveyard manager.
     *
     * <p>Best-effort: a failure is logged and disables further registrations.
     */
    public static void registerGrave(ServerLevel level, BlockPos pos) {
        if (!graveyardAvailable()) return;
        try {
            setTombstoneState.invoke(graveyardGet.invoke(null, level), pos, stateFilled);
        } catch (ReflectiveOperationException | RuntimeException e) {
            graveyardUsable = false; // settled: the next grave skips the probe outright
            com.example.villagefightsback.TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] could not register a grave with MCA: {}", e.toString());
        }
    }

    /** Removes the tombstone entry at this position from MCA's graveyard manager,
     *  best-effort. */
    public static void unregisterGrave(ServerLevel level, BlockPos pos) {
        if (!graveyardAvailable()) return;
        try {
            removeTombstoneState.invoke(graveyardGet.invoke(null, level), pos);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Unlike registration, a failure here disables the manager without logging anything.
            graveyardUsable = false; // settled: the next grave skips the probe outright
        }
    }
}
