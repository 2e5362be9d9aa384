package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hostile start: on a player's first overworld login (when the difficulty calls for it),
 * the starter bell is taken back, a 10-second countdown is shown, and then the
 * {@link ModBlocks#VILLAGE_BRAIN_NODE} is placed at a spot
 * {@value #MIN_DIST}-{@value #MAX_DIST} blocks from the player's position.
 *
 * Runs once per player.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HostileStart {

    private HostileStart() {}

    /** Persisted-data flag so the start ritual runs only once per player. */
    private static final String NBT_NODE_PLACED = "vgun_hostile_start_node";

    /** The start node sits between {@link #MIN_DIST} and {@link #MAX_DIST}
     *  blocks from the player — close enough to reach but not on top of them. */
    private static final int MIN_DIST = 18;
    private static final int MAX_DIST = 22;

    /** Seconds the countdown runs before the node is placed. */
    private static final int COUNTDOWN = 10;

    /** Number of candidate angles around the ring. */
    private static final int TRIES = 24;

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Anything but a ServerPlayer is ignored, so only server-side players can get the start.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        apply(player);
    }

    public static void apply(ServerPlayer player) {
        net.minecraft.server.MinecraftServer server = player.m_20194_();
        if (server != null) {
            // A null WorldModeData means no world setup is recorded, so nothing holds the start.
            WorldModeData existing = WorldModeData.getExisting(server);

            // World setup is still pending: hold this player's start. This returns
            // WITHOUT stamping NBT_NODE_PLACED, so the start can still run for them later.
            if (existing != null && existing.holdForSetup(server)) return;
        }

        // Whether the brain node is placed at spawn depends on the difficulty.
        if (!Difficulty.current().placesBrainNodeAtSpawn()) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!level.m_46472_().equals(Level.f_46428_)) return;

        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (persisted.m_128471_(NBT_NODE_PLACED)) return; // this player already started
        // The flag is stamped before the spot search, so a player with no usable spot is not
        // retried on later logins. Only a logout during the countdown clears it again.
        persisted.m_128379_(NBT_NODE_PLACED, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);

        // Take back the starter bell and drop the deferred starting-items hint.
        takeBackStarterBell(player);
        StartingItems.cancelHint(player);

        BlockPos spot = findRingSpot(level, player.m_20183_());
        if (spot == null) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] no usable brain node spot {}-{} blocks from {}'s spawn; none placed.",
                    MIN_DIST, MAX_DIST, player.m_36316_().getName());
            return;
        }

        // The first number shows 20 ticks (one second) from now. So 10 down to 1 take ten seconds,
        // and the node goes in one second later, about 220 ticks after login.
        PENDING.add(new Countdown(player.m_20148_(), level.m_46472_(), spot,
                COUNTDOWN, level.m_46467_() + 20));
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] {} difficulty: brain node will rise at {} in {}s for {}.",
                Difficulty.current().title(), spot, COUNTDOWN, player.m_36316_().getName());
    }

    /**
     * A live countdown. Every second it shows the seconds left on the action bar,
     * then the {@link ModBlocks#VILLAGE_BRAIN_NODE} is placed at the spot.
     */
    private record Countdown(UUID player, ResourceKey<Level> dim, BlockPos spot,
                             int left, long nextTick) {}

    private static final List<Countdown> PENDING = new ArrayList<>();

    /** A player who leaves during the countdown gets the start again on the next login. */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // removeIf is true only when this player still had a countdown pending. Only then is the
        // flag cleared, so a player whose node already rose keeps it.
        if (PENDING.removeIf(c -> c.player().equals(event.getEntity().m_20148_())))
            event.getEntity().getPersistentData().m_128469_("PlayerPersisted").m_128473_(NBT_NODE_PLACED);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires at both tick phases; reacting to one keeps the countdown at one step per
        // 20 ticks.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        net.minecraft.server.MinecraftServer server = event.getServer();
        // Surviving countdowns go into a fresh list that replaces PENDING afterwards, so the loop
        // never changes the list it walks.
        List<Countdown> next = new ArrayList<>();
        for (Countdown c : PENDING) {
            ServerLevel level = server.m_129880_(c.dim());
            ServerPlayer p = server.m_6846_().m_11259_(c.player());
            if (level == null || p == null) continue;          // offline: drop it
            // The countdown's own dimension supplies the game time, the same source nextTick was
            // taken from.
            if (level.m_46467_() < c.nextTick()) { next.add(c); continue; }

            if (c.left() > 0) {
                // Show the time left, then wait another second.
                p.m_5661_(Component.m_237113_(String.valueOf(c.left()))
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
                next.add(new Countdown(c.player(), c.dim(), c.spot(),
                        c.left() - 1, level.m_46467_() + 20));
            } else {
                level.m_7731_(c.spot(), ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_(), 3);
                p.m_5661_(Component.m_237113_("The village is here.")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
                TheVillageFightsBack.LOGGER.info("[The Village Fights Back] brain node risen at {} for {}.",
                        c.spot(), p.m_36316_().getName());
            }
        }
        PENDING.clear();
        PENDING.addAll(next);
    }

    /** Remove one bell from the player's inventory. */
    private static void takeBackStarterBell(ServerPlayer player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Only the first matching stack loses one item; with no bell, nothing is taken.
            if (stack.m_150930_(Items.f_42777_)) {
                stack.m_41774_(1);
                return;
            }
        }
    }

    /**
     * Find the ring spot the start node rises at: a column
     * {@value #MIN_DIST}-{@value #MAX_DIST} blocks away, on the surface. Tries 24
     * angles in an order shuffled from the world seed and position, and returns the
     * first placeable spot, or {@code null} if none is usable.
     */
    private static BlockPos findRingSpot(ServerLevel level, BlockPos around) {
        List<Integer> angles = new ArrayList<>();
        // 24 steps of 15 degrees cover the full circle, from 0 to 345.
        for (int i = 0; i < TRIES; i++) angles.add(i * 15);
        // Seeding with the world seed XOR the packed position gives the same angle order for the
        // same world and spot. The distance below is drawn separately for each angle.
        Collections.shuffle(angles, new Random(level.m_7328_() ^ around.m_121878_()));

        for (int deg : angles) {
            double rad = Math.toRadians(deg);
            // The bound is 22 - 18 + 1 = 5, so every distance from 18 to 22 can come out.
            int dist = MIN_DIST + level.f_46441_.m_188503_(MAX_DIST - MIN_DIST + 1);
            int x = around.m_123341_() + (int) Math.round(Math.cos(rad) * dist);
            int z = around.m_123343_() + (int) Math.round(Math.sin(rad) * dist);

            // The y of the query column is ignored by the heightmap. Leaves don't count as
            // surface, so a tree canopy is not taken as ground.
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z));
            // The first angle with a placeable spot wins; if all 24 fail, the caller places
            // nothing.
            BlockPos candidate = BrainNodeEvents.placeableNodeSpot(level, surface);
            if (candidate != null) return candidate;
        }
        return null;
    }
}
