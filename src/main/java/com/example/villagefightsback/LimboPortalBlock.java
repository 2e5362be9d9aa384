/*
 * Defines the Limbo portal pane and what happens when something touches it on the server. AXIS
 * selects a 4-pixel-thick outline running along x or z. On contact, passengers, vehicles and
 * entities that cannot change dimension are skipped. Outside Limbo, non-player living creatures
 * are banished through LimboDimension.sendToLimbo. Players go home from Limbo with x/z multiplied
 * by LimboDimension.SCALE, or into Limbo with x/z divided by it.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The green portal lit in a fake-obsidian frame: a pane along {@link #AXIS}.
 * Stepping in takes a player from home into Limbo at a sixteenth of their
 * x/z (onto a floor, keeping the way home), and from Limbo to the overworld
 * surface at sixteen times it; a creature is banished into Limbo.
 */
public class LimboPortalBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;
    private static final VoxelShape X_SHAPE = Block.m_49796_(0, 0, 6, 16, 16, 10);
    private static final VoxelShape Z_SHAPE = Block.m_49796_(6, 0, 0, 10, 16, 16);

    public LimboPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New portal blocks face along x unless placed with another state.
        m_49959_(f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.X));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // A Z-axis pane is thin along x; every other axis value gets the x-running pane.
        return state.m_61143_(AXIS) == Direction.Axis.Z ? Z_SHAPE : X_SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Riders, ridden entities and entities barred from changing dimension never travel.
        if (!(level instanceof ServerLevel sl) || entity.m_20159_() || entity.m_20160_() || !entity.m_6072_()) return;
        boolean inLimbo = LimboDimension.LIMBO.equals(sl.m_46472_());
        // Inside Limbo only players use the portal; elsewhere, non-living entities such as dropped
        // items are ignored.
        if (!(entity instanceof ServerPlayer) && (inLimbo || !(entity instanceof LivingEntity))) return;
        boolean waiting = entity.m_20092_();
        entity.m_20091_(); // cooldown, so the far side's portal doesn't send it straight back
        // The cooldown is read before being renewed. Because every touch renews it, an entity
        // standing in the pane keeps waiting and does not travel again until it has stepped out
        // long enough.
        if (waiting) return;
        if (!(entity instanceof ServerPlayer sp)) {
            LimboDimension.sendToLimbo((LivingEntity) entity);
            return;
        }
        if (inLimbo) {
            ServerLevel home = sl.m_7654_().m_129783_();
            // Going home multiplies x/z by SCALE, so with a SCALE of 16 a player at x=10 lands at
            // x=160.
            double x = sp.m_20185_() * LimboDimension.SCALE, z = sp.m_20189_() * LimboDimension.SCALE;
            // The player lands on the overworld surface at the top of the no-leaves
            // motion-blocking heightmap.
            int y = home.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(x, 0, z)).m_123342_();
            sp.m_8999_(home, x, y, z, sp.m_146908_(), sp.m_146909_());
            return;
        }
        ServerLevel limbo = sl.m_7654_().m_129880_(LimboDimension.LIMBO);
        // If the Limbo level is not loaded, the player stays put.
        if (limbo == null) return;
        double x = sp.m_20185_() / LimboDimension.SCALE, z = sp.m_20189_() / LimboDimension.SCALE;
        // The player's y is kept between one above the Limbo floor limit and two below its top.
        // For example, a y above that top lands two blocks under it.
        double y = Math.max(limbo.m_141937_() + 1, Math.min(sp.m_20186_(), limbo.m_151558_() - 2));
        // A floor is ensured under the landing spot before the player arrives.
        LimboDimension.ensureFloorUnder(limbo, BlockPos.m_274561_(x, y, z));
        LimboDimension.enter(sp, limbo, x, y, z);
    }
}
