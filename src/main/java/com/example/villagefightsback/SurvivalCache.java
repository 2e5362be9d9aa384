package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Survival starter caches, one promised per player.
 *
 * Each cache is a chest holding the Book of Reputation, a dead brain node and the limbo book. The chest is
 * written just after its chunk is loaded, the distance to it is shown on the player's action bar, and the
 * promise is forgotten once the player right-clicks the chest.
 */
@Mod.EventBusSubscriber(modid = TheVillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SurvivalCache extends SavedData {

    /**
     * The level stores this data under this name, so renaming it means promises saved under the
     * old name are no longer found.
     */
    private static final String NAME = TheVillageFightsBack.MODID + "_survival_cache";
    /**
     * The game runs at 20 ticks per second, so 10 ticks refreshes the distance twice a second.
     */
    private static final int REFRESH_TICKS = 10;

    /**
     * Maps each owner to their promised chest position. There is one entry per player, kept until
     * that player right-clicks the chest.
     */
    private final Map<UUID, BlockPos> targets = new HashMap<>();

    public static SurvivalCache get(ServerLevel level) {
        // This lookup passes SurvivalCache::new, so it creates the data if the level has none. The
        // handlers below pass no factory and only read.
        return level.m_8895_().m_164861_(SurvivalCache::load, SurvivalCache::new, NAME);
    }

    // -- promising ---------------------------------------------------------------------------------------

    public void promise(ServerLevel level, BlockPos pos, UUID owner) {
        // put replaces an earlier promise by the same owner, so a player is only led to the newest
        // cache.
        targets.put(owner, pos.m_7949_());
        m_77762_();
        // If the chunk is not loaded yet, onChunkLoad writes the chest later.
        if (level.m_46805_(pos)) writeChest(level, pos);
    }

    /**
     * Runs from promise or from a task scheduled by onChunkLoad. Once the chest exists, calling it
     * again for the same position does nothing.
     */
    private static void writeChest(ServerLevel level, BlockPos pos) {
        // A chest already there is left as it is, so the cache is written only once.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50087_)) return;

        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) {
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] could not write the Survival starter cache at {}.", pos);
            return;
        }

        // The three key items in the middle row, surrounded by eight filler stacks.
        chest.m_6836_(12, new ItemStack(ModItems.REPUTATION_BOOK.get()));
        chest.m_6836_(13, new ItemStack(ModBlocks.DEAD_BRAIN_NODE.get()));
        chest.m_6836_(14, new ItemStack(ModItems.LIMBO_BOOK.get()));
        // Chest slots are numbered row * 9 + column. Slot 13 is row 1, column 4, the centre. Slots
        // 3–5 and 21–23 are the centres of the top and bottom rows, and 11 and 15 sit on either
        // side of the key items.
        for (int slot : new int[]{3, 4, 5, 11, 15, 21, 22, 23}) {
            chest.m_6836_(slot, new ItemStack(Items.f_42417_));
        }
        chest.m_6596_();

        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] the Survival starter cache at {} has been written.", pos);
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // No factory here, so a level that never got a promise returns null, and loading chunks
        // never creates empty data.
        SurvivalCache data = level.m_8895_().m_164858_(SurvivalCache::load, NAME);
        if (data == null || data.targets.isEmpty()) return;

        ChunkPos chunk = event.getChunk().m_7697_();
        // Every owner's target is checked, since several caches can share one chunk. Targets stay
        // in the map after the chest is written, so each reload of the chunk schedules writeChest
        // again and its chest check stops it.
        for (BlockPos pos : data.targets.values()) {
            // The chest is written from a task on the server, not inside the load event, so it is
            // placed after the load has finished.
            if (new ChunkPos(pos).m_45588_() == chunk.m_45588_()) level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> writeChest(level, pos)));
        }
    }

    // -- finding -----------------------------------------------------------------------------------------

    /** Shows the distance to the player's cache on the action bar every REFRESH_TICKS ticks. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick fires in two phases. Handling only END sends the message once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % REFRESH_TICKS != 0) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        SurvivalCache data = level.m_8895_().m_164858_(SurvivalCache::load, NAME);
        if (data == null || data.targets.isEmpty()) return;

        BlockPos target = data.targets.get(player.m_20148_());
        if (target == null) return;

        // The square root shows this call gives a squared distance. For example, a squared
        // distance of 2500 shows 50 blocks.
        int distance = (int) Math.round(Math.sqrt(target.m_123331_(player.m_20183_())));
        player.m_5661_(Component.m_237113_("§7You are §e" + distance + "§7 blocks away from the treasure."),
                true);
    }

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        SurvivalCache data = level.m_8895_().m_164858_(SurvivalCache::load, NAME);
        if (data == null || data.targets.isEmpty()) return;

        BlockPos target = data.targets.get(player.m_20148_());
        // Only a click on the exact promised block counts. Clicks anywhere else leave the promise
        // in place.
        if (target == null || !target.equals(event.getPos())) return;

        // Only the chest counts. Anything else found there is not the treasure, and the promise stays.
        if (!level.m_8055_(target).m_60713_(Blocks.f_50087_)) return;

        // The event is not cancelled, so the chest still opens as usual after the promise is
        // dropped.
        data.targets.remove(player.m_20148_());
        data.m_77762_();
        player.m_5661_(Component.m_237113_("§6You found it."), true);
    }

    // -- persistence -------------------------------------------------------------------------------------

    public static SurvivalCache load(CompoundTag tag) {
        SurvivalCache data = new SurvivalCache();
        // Tag type 10 asks for a list of compound tags.
        ListTag list = tag.m_128437_("Targets", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            if (!t.m_128403_("Owner")) continue; // a broken entry must not take the rest with it
            data.targets.put(t.m_128342_("Owner"), BlockPos.m_122022_(t.m_128454_("Pos")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, BlockPos> e : targets.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Owner", e.getKey());
            // The position is stored as one long and read back by the matching call in load.
            t.m_128356_("Pos", e.getValue().m_121878_());
            list.add(t);
        }
        tag.m_128365_("Targets", list);
        return tag;
    }
}
