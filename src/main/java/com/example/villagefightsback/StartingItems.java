package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.SpawnHintPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Hands a player, once per world, the starter kit: the Book of Reputation (outside Survival), and either
 * the starter bell or, in Survival, the starter cache.
 *
 * Each item is marked separately in the player's persisted data, so each is given exactly once. A player
 * who spawns away from a village also gets a bell hint, sent once they first move.
 */
@Mod.EventBusSubscriber(modid = TheVillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StartingItems {
    private static final String NBT_GOT_BELL = "vgun_got_starter_bell";
    private static final String NBT_GOT_BOOK = "vgun_got_reputation_book";

    private StartingItems() {}

    private static void giveOnce(ServerPlayer player, String flag, ItemStack stack) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (persisted.m_128471_(flag)) return;

        persisted.m_128379_(flag, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);

        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // While World Setup is still pending the kit waits; it is granted through grantStarterKit later.
        WorldModeData pending = WorldModeData.getExisting(player.m_20194_());
        if (pending != null && pending.isSetupPending()) return;

        grantStarterKit(player);
    }

    /**
     * The same kit login would have dealt, given after the fact.
     */
    public static void grantStarterKit(ServerPlayer player) {
        boolean survival = WorldModeData.isSurvival(player.m_20194_());

        if (!survival) {
            giveOnce(player, NBT_GOT_BOOK, new ItemStack(ModItems.REPUTATION_BOOK.get()));
        }

        if (!Config.playerGivenBellAtSpawn()) return;
        if (Difficulty.current().placesBrainNodeAtSpawn()) return;

        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (persisted.m_128471_(NBT_GOT_BELL)) return;
        persisted.m_128379_(NBT_GOT_BELL, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);

        // In Survival the starter cache replaces the bell; if no spot for it is found, the bell is given.
        if (survival && SurvivalStart.give(player)) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Survival starter map given to {}.",
                    player.m_36316_().getName());
            return;
        }

        ItemStack bell = new ItemStack(Items.f_42777_);
        if (!player.m_150109_().m_36054_(bell)) {
            player.m_36176_(bell, false);
        }

        // Only players who spawn away from a village get the bell hint, queued until they first move.
        boolean away = !inVillage(player);
        if (away) pendingHint.put(player.m_20148_(), player.m_20182_());
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] starter bell given to {}; {}.",
                player.m_36316_().getName(),
                away ? "spawned away from a village, so the bell hint is queued"
                     : "spawned in a village, so no bell hint");
    }

    /** Drops a queued bell hint and clears any hint already on screen. */
    public static void cancelHint(ServerPlayer player) {
        pendingHint.remove(player.m_20148_());
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SpawnHintPacket(0));
    }

    /**
     * Where each player stood when their bell hint was queued; the hint is sent once they move away from it.
     */
    private static final Map<UUID, Vec3> pendingHint = new HashMap<>();

    private static final double MOVE_TRIGGER_SQR = 1.0;
    private static final int HINT_TICKS = 100;

    /** A village is either a village structure at the position or a village point of interest within 48 blocks. */
    private static boolean inVillage(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos pos = player.m_20183_();
        if (level.m_215010_().m_220491_(pos, StructureTags.f_215889_).m_73603_()) return true;

        return level.m_8904_().m_27166_(
                holder -> holder.m_203565_(PoiTypes.f_218061_), pos, 48, PoiManager.Occupancy.ANY)
                .findAny()
                .isPresent();
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        pendingHint.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onBellPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!event.getPlacedBlock().m_60713_(Blocks.f_50680_)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Placing the bell makes the hint unnecessary.
        pendingHint.remove(player.m_20148_());
        // Also clear a hint that may already be on screen.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SpawnHintPacket(0));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        Vec3 from = pendingHint.get(player.m_20148_());
        if (from == null) return;

        if (player.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_) > MOVE_TRIGGER_SQR) {
            pendingHint.remove(player.m_20148_());
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SpawnHintPacket(HINT_TICKS));
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] bell hint sent to {} (first movement).",
                    player.m_36316_().getName());
        }
    }
}
