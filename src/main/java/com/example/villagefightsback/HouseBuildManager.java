package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Puts houses up over time: a submitted build places {@link #BLOCKS_PER_TICK} blocks a tick in the
 * order given (bottom-up, attached blocks last), loads each block entity's template data, gives
 * chests and barrels the build's loot table, and spawns the decorative entities once the last block
 * stands. Also runs TNT detonations on the tick after they were asked for.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HouseBuildManager {
    private HouseBuildManager() {}

    private static final int BLOCKS_PER_TICK = 16;

    /** One template block: where, what, its block-entity data (nullable), and whether it waits for the structure. */
    public record Placement(BlockPos pos, BlockState state, CompoundTag nbt, boolean deferred) {}

    private static final class Build {
        final ServerLevel level;
        final List<Placement> order;
        final ResourceLocation loot;
        final List<CompoundTag> entities;
        int next;

        Build(ServerLevel level, List<Placement> order, ResourceLocation loot, List<CompoundTag> entities) {
            this.level = level;
            this.order = order;
            this.loot = loot;
            this.entities = entities;
        }
    }

    private record Detonation(ServerLevel level, BlockPos pos, Runnable run) {}

    private static final List<Build> BUILDS = new ArrayList<>();
    private static List<Detonation> detonations = new ArrayList<>();

    /** Runs {@code detonate} at the start of the next server tick, outside the placement callback. */
    public static void detonateNextTick(ServerLevel level, BlockPos pos, Runnable detonate) {
        detonations.add(new Detonation(level, pos, detonate));
    }

    /** Attached blocks (torches, doors, ladders, carpets...) that need the structure standing first. */
    public static boolean isDeferred(BlockState state) {
        return !state.m_280555_();
    }

    public static void submit(ServerLevel level, List<Placement> orderedBottomUp, ResourceLocation loot,
                              List<CompoundTag> decorativeEntities) {
        BUILDS.add(new Build(level, new ArrayList<>(orderedBottomUp), loot, new ArrayList<>(decorativeEntities)));
    }

    /** Is a charge about to go off, or a build still going up, within {@code radius} blocks (horizontally)? */
    public static boolean hasPendingNear(ServerLevel level, BlockPos pos, int radius) {
        for (Detonation d : detonations)
            if (d.level() == level && near(d.pos(), pos, radius)) return true;
        for (Build b : BUILDS)
            if (b.level == level && b.next < b.order.size() && near(b.order.get(b.next).pos(), pos, radius)) return true;
        return false;
    }

    private static boolean near(BlockPos a, BlockPos b, int radius) {
        double dx = a.m_123341_() - b.m_123341_(), dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dz * dz <= (double) radius * radius;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            List<Detonation> due = detonations;
            detonations = new ArrayList<>();
            for (Detonation d : due) d.run().run();
            return;
        }
        for (Build b : new ArrayList<>(BUILDS)) {              // a placed block may start another build
            for (int n = 0; n < BLOCKS_PER_TICK && b.next < b.order.size(); n++) place(b, b.order.get(b.next++));
            if (b.next < b.order.size()) continue;
            for (CompoundTag e : b.entities) EntityType.m_20642_(e, b.level).ifPresent(b.level::m_7967_);
            BUILDS.remove(b);
        }
    }

    private static void place(Build b, Placement p) {
        b.level.m_7731_(p.pos(), p.state(), 3);
        if (p.nbt() == null && b.loot == null) return;
        BlockEntity be = b.level.m_7702_(p.pos());
        if (be == null) return;
        boolean container = be instanceof ChestBlockEntity || be instanceof BarrelBlockEntity;
        if (p.nbt() == null && !container) return;
        CompoundTag tag = p.nbt() != null ? p.nbt().m_6426_() : new CompoundTag();
        if (container && b.loot != null) {
            tag.m_128359_("LootTable", b.loot.toString());
            tag.m_128356_("LootTableSeed", b.level.m_213780_().m_188503_(Integer.MAX_VALUE));
        }
        be.m_142466_(tag);
        be.m_6596_();
    }
}
