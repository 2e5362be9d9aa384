package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Village property rules for containers:
 *
 * <ul>
 *   <li><b>Placing</b> a chest or barrel near a brain node (or in a
 *       structure zone) hands it to the village: the player is
 *       thanked.</li>
 *   <li><b>Taking</b> from a village chest or barrel costs 10 village
 *       reputation per stack taken (counted on close), announced to the
 *       whole server. Players with Hero of the Village are exempt.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageChestProtection {

    private VillageChestProtection() {}

    /**
     * Counts filled slots, not items. A slot counts as taken only if it goes from filled to empty;
     * e.g. 12 filled at the click and 9 at the close is 3 stacks, costing 30 reputation. Filling
     * empty slots offsets what was taken.
     */
    private record Snapshot(BlockPos pos, int occupiedSlots, long tick, boolean opened) {}

    /**
     * One pending snapshot per player; a new click replaces the previous one.
     */
    private static final Map<UUID, Snapshot> openSnapshots = new HashMap<>();

    @SubscribeEvent
    public static void onChestPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        if (!isChestOrBarrel(level.m_7702_(pos))) return;
        if (!isVillageProperty(level, pos)) return;
        player.m_5661_(Component.m_237113_(
                "Thanks! This chest now belongs to the village."), false);
    }

    private static final int WARN_COOLDOWN_TICKS = 200;
    private static final Map<UUID, Long> lastWarn = new HashMap<>();

    /** Warns the player (at most once per cooldown) and snapshots how many
     *  slots of the container are occupied. */
    @SubscribeEvent
    public static void onChestRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockEntity be = level.m_7702_(pos);
        if (!isChestOrBarrel(be)) return;
        if (!isVillageProperty(level, pos)) return;
        if (trusted(player)) return;
        long now = level.m_46467_();
        Long last = lastWarn.get(player.m_20148_());
        // A missing entry means no warning has been given yet, so it always warns. After that, at
        // most one warning per 200 ticks.
        if (last == null || now - last >= WARN_COOLDOWN_TICKS) {
            lastWarn.put(player.m_20148_(), now);
            player.m_5661_(Component.m_237113_(
                    "This chest belongs to the village. Taking from it costs 10 reputation a stack, "
                    + "until you are a Hero of the Village.").m_130940_(ChatFormatting.YELLOW), false);
        }
        // The snapshot is taken on every click, even during the cooldown, so counting never
        // depends on the warning.
        openSnapshots.put(player.m_20148_(),
                new Snapshot(pos.m_7949_(), occupiedSlots(container(level, pos, be)), now, false));
    }

    /** The container opens in the tick of the click; a snapshot not opened then is of a chest that stayed shut. */
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Removed first and put back marked as opened only if the open falls in the click's own
        // tick. Otherwise it is dropped, and the later close charges nothing.
        Snapshot snap = openSnapshots.remove(event.getEntity().m_20148_());
        if (snap != null && snap.tick() == event.getEntity().m_9236_().m_46467_() && !snap.opened())
            openSnapshots.put(event.getEntity().m_20148_(), new Snapshot(snap.pos(), snap.occupiedSlots(), snap.tick(), true));
    }

    /** The actual take-detection: when the container closes, the number of
     *  slots that were emptied is what the player took. */
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Snapshot snap = openSnapshots.remove(player.m_20148_());
        // A close with no opened snapshot, such as a container not reached through a village
        // click, is ignored.
        if (snap == null || !snap.opened()) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Trust is checked again at close, so gaining Hero of the Village while the chest is open
        // waives the charge.
        if (trusted(player)) return;
        BlockEntity be = level.m_7702_(snap.pos());
        if (!isChestOrBarrel(be)) return; // the container is gone
        // Negative when the player filled more slots than they emptied; treated as nothing taken.
        int taken = snap.occupiedSlots() - occupiedSlots(container(level, snap.pos(), be));
        if (taken <= 0) return;
        ReputationData.get(level.m_7654_()).add(player, -10 * taken, "stole " + taken + " stack");
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_(player.m_7755_().getString() + " is stealing from the village!")
                        .m_130940_(ChatFormatting.RED), false);
    }

    private static boolean isChestOrBarrel(BlockEntity be) {
        return be instanceof ChestBlockEntity || be instanceof BarrelBlockEntity;
    }

    /** The whole chest, both halves of a double one; a barrel as it is. */
    private static Container container(ServerLevel level, BlockPos pos, BlockEntity be) {
        BlockState state = level.m_8055_(pos);
        // For a chest, the combined container is counted so a double chest includes both halves.
        // If m_51511_ gives null, the block entity alone is used.
        Container whole = state.m_60734_() instanceof ChestBlock chest ? ChestBlock.m_51511_(chest, state, level, pos, true) : null;
        return whole != null ? whole : (Container) be;
    }

    private static int occupiedSlots(Container container) {
        int n = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) n++;
        }
        return n;
    }

    /** A chest or barrel that is village property. */
    public static boolean isProtectedContainer(ServerLevel level, BlockPos pos) {
        return isChestOrBarrel(level.m_7702_(pos)) && isVillageProperty(level, pos);
    }

    /** In range of a brain node or inside a structure zone. */
    public static boolean isVillageProperty(ServerLevel level, BlockPos pos) {
        return withinBrainNodeRange(level, pos) || StructureZones.get(level).contains(pos);
    }

    /** Within 30 blocks of any brain node in the same dimension. */
    public static boolean withinBrainNodeRange(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        // 900 is 30 squared; the 30-block radius is checked in squared units.
        double r2 = 900.0;
        // Nodes in other dimensions are skipped before any distance is compared.
        for (GlobalPos gp : data.blocks()) {
            if (gp.m_122640_().equals(level.m_46472_()) && gp.m_122646_().m_123331_(pos) <= r2) return true;
        }
        return false;
    }

    private static boolean trusted(Player player) {
        return player.m_21023_(MobEffects.f_19595_);
    }
}
