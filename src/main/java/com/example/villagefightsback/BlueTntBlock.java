package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Demolition charge that turns into a house the tick after it is placed, its
 * door facing back toward the placer. If the house can't go up at the charge's
 * own spot, nearby rings are tried; when nothing is clear the charge is spent.
 */
public class BlueTntBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /** Fuse length in ticks. */
    public static final int FUSE_TICKS = 80;

    private final Supplier<ResourceLocation[]> houses;
    private final int clearance;
    private final int[] relocateRadii;

    /** Largest height difference a relocated spot may have from the charge. */
    private static final int RELOCATE_MAX_STEP = 6;

    public BlueTntBlock(BlockBehaviour.Properties properties) {
        this(properties, () -> HousePlacer.HOUSES, 8, new int[] { 6, 10, 14, 18 });
    }

    /**
     * @param houses      the house pool this charge draws from when it detonates
     * @param clearance   the block scan used to dodge base contents (ExpansionManager.footprintFree)
     * @param relocateRadii ring radii tried in order when the charge's own spot fails
     */
    protected BlueTntBlock(BlockBehaviour.Properties properties, Supplier<ResourceLocation[]> houses, int clearance, int[] relocateRadii) {
        super(properties);
        this.houses = houses;
        this.clearance = clearance;
        this.relocateRadii = relocateRadii;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /** The house pool this charge draws from. */
    protected ResourceLocation[] houses() { return houses.get(); }

    /** Name used in logs. */
    protected String label() { return "Blue TNT"; }

    /**
     * Last-chance destination after every widening radius is blocked - null
     * means the charge is spent and the build simply doesn't happen.
     */
    protected BlockPos fallback(ServerLevel sl, BlockPos at, Direction doorFacing) { return null; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!(level instanceof ServerLevel sl)) return;
        Direction doorFacing = state.m_61143_(FACING);
        BlockPos at = pos.m_7949_();
        // Detonate on the next tick, outside the placement callback.
        HouseBuildManager.detonateNextTick(sl, at, () -> detonate(sl, at, doorFacing));
    }

    /**
     * Picks a random house from the pool and builds it at the charge's spot or
     * the first clear spot nearby. The charge block is removed unless the house
     * went up at its own spot.
     */
    private void detonate(ServerLevel sl, BlockPos at, Direction doorFacing) {
        ResourceLocation[] pool = houses();
        ResourceLocation house = pool[sl.f_46441_.m_188503_(pool.length)];
        BlockPos spot = HousePlacer.place(sl, at, doorFacing, house) ? at : relocate(sl, at, doorFacing, house);
        if (spot == null) spot = fallback(sl, at, doorFacing);
        if ((spot == null || !spot.equals(at)) && sl.m_8055_(at).m_60713_(this))
            sl.m_7471_(at, false); // the charge left - or found nowhere (spent without a house)
        effect(sl, spot == null ? at : spot);
        if (spot == null) TheVillageFightsBack.LOGGER.info(
            "[The Village Fights Back] {} at {} found nowhere clear within {} blocks; spent without a house rather than left lying there.",
            label(), at, relocateRadii[relocateRadii.length - 1]);
    }

    /** Tries this charge's radii around the spot; null when nowhere's clear. */
    protected BlockPos relocate(ServerLevel sl, BlockPos from, Direction doorFacing, ResourceLocation house) {
        return relocate(sl, from, doorFacing, house, relocateRadii, clearance);
    }

    /** Null when every radius is blocked. */
    protected static BlockPos relocate(ServerLevel sl, BlockPos from, Direction doorFacing, ResourceLocation house,
                                       int[] radii, int clearance) {
        for (int radius : radii) {
            for (int i = 0; i < 8; i++) { // E, SE, S, SW, W, NW, N, NE
                double angle = i * Math.PI / 4.0;
                int x = from.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
                int z = from.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
                int y = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                if (Math.abs(y - from.m_123342_()) > RELOCATE_MAX_STEP) continue;
                BlockPos cand = new BlockPos(x, y, z);
                if (ExpansionManager.footprintFree(sl, cand, clearance)
                        && HousePlacer.place(sl, cand, doorFacing, house)) return cand;
            }
        }
        // null: give up.
        return null;
    }

    private static void effect(ServerLevel sl, BlockPos at) {
        sl.m_5594_(null, at, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 1.0F);
        sl.m_8767_(ParticleTypes.f_123813_, at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5, 8, 1.5, 1.5, 1.5, 0.0);
    }
}
