/*
 * A charge block that keeps a facing derived from its placement context. On a fresh server-side
 * placement, it queues a one-shot detonation through HouseBuildManager for the next tick.
 * Detonation maps the facing to a rotation and asks HousePlacer to build the configured template
 * at the charge. If that fails, relocate tries ring spots around it. Afterwards the charge block
 * is cleared unless the building stands on its own spot, and the sound and particles play where
 * the building went, or at the charge when none went up.
 */
package com.example.villagefightsback;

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
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Yellow, orange and purple charges: like Blue TNT, but the tick after it is
 * placed it raises one village structure (golem factory, barracks, lure tower)
 * with its front toward the placer, at its own spot or the first clear ring
 * spot nearby; when nowhere is clear the charge is spent.
 */
public class StructureTntBlock extends Block {
    /**
     * Rings are tried nearest first, with eight candidates each, so there are at most 32 tries.
     */
    private static final int[] RADII = {6, 10, 14, 18};
    /**
     * CLEARANCE is handed to ExpansionManager.footprintFree. MAX_STEP rejects a candidate whose
     * surface is more than 6 blocks above or below the charge.
     */
    private static final int CLEARANCE = 12, MAX_STEP = 6;

    private final ResourceLocation structure, loot;
    private final int floorLayer;

    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure) {
        this(properties, structure, null);
    }

    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure, ResourceLocation loot) {
        this(properties, structure, loot, 0);
    }

    /** @param floorLayer the template's local y set one below the charge; negative finds it from powder snow */
    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure, ResourceLocation loot,
                             int floorLayer) {
        super(properties);
        this.structure = structure;
        this.loot = loot;
        this.floorLayer = floorLayer;
        // With no placement context, the default facing is NORTH.
        m_49959_(f_49792_.m_61090_().m_61124_(BlueTntBlock.FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlueTntBlock.FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(BlueTntBlock.FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Skips the client, and any state change where the old block was already this block, so
        // only a new placement queues a detonation.
        if (!(level instanceof ServerLevel sl) || oldState.m_60713_(this)) return;
        Direction front = state.m_61143_(BlueTntBlock.FACING);
        BlockPos at = pos.m_7949_();
        HouseBuildManager.detonateNextTick(sl, at, () -> detonate(sl, at, front));
    }

    private void detonate(ServerLevel sl, BlockPos at, Direction front) {
        Rotation rotation = Rotation.NONE;
        // Picks the rotation whose result for NORTH equals front. If none matches, the rotation
        // stays NONE.
        for (Rotation r : Rotation.values()) if (r.m_55954_(Direction.NORTH) == front) rotation = r;
        // The charge's own spot is always tried first; relocate runs only when that build fails.
        BlockPos spot = HousePlacer.place(sl, at, rotation, structure, loot, floorLayer) ? at : relocate(sl, at, rotation);
        // The charge is removed when the building went elsewhere or nowhere, but only if the block
        // at its spot is still this charge.
        if ((spot == null || !spot.equals(at)) && sl.m_8055_(at).m_60713_(this)) sl.m_7471_(at, false);
        BlockPos fx = spot == null ? at : spot;
        sl.m_5594_(null, fx, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 1.0F);
        sl.m_8767_(ParticleTypes.f_123813_, fx.m_123341_() + 0.5, fx.m_123342_() + 0.5, fx.m_123343_() + 0.5,
                8, 1.5, 1.5, 1.5, 0.0);
        if (spot == null) TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] {} charge at {} found nowhere clear; spent without a building.",
                structure.m_135815_(), at);
    }

    /** The first clear spot on the rings (E, SE, S, ... NE) where the structure went up; null when none. */
    private BlockPos relocate(ServerLevel sl, BlockPos from, Rotation rotation) {
        for (int radius : RADII)
            for (int i = 0; i < 8; i++) {
                // Angles step by 45 degrees from +x. At radius 6 the offsets are (6,0), (4,4),
                // (0,6), (-4,4) and so on, because 6 times cos 45 degrees is about 4.24, which
                // rounds to 4.
                double angle = i * Math.PI / 4.0;
                int x = from.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
                int z = from.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
                int y = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                if (Math.abs(y - from.m_123342_()) > MAX_STEP) continue;
                BlockPos cand = new BlockPos(x, y, z);
                // footprintFree is checked first, so a build is only attempted on clear ground;
                // the first successful candidate wins.
                if (ExpansionManager.footprintFree(sl, cand, CLEARANCE)
                        && HousePlacer.place(sl, cand, rotation, structure, loot, floorLayer)) return cand;
            }
        // No ring spot worked, so the caller treats the charge as spent.
        return null;
    }
}
