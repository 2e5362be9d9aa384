// Stand-in for Minecraft's net.minecraft.world.level.block.CarvedPumpkinBlock.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

// Set on a T of iron blocks (two high, arms east-west or north-south), it builds an iron golem made by a player.
public class CarvedPumpkinBlock extends Block {
    public CarvedPumpkinBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        // Only iron golems are built here; Minecraft also builds snow golems and needs air in the
        // two cells beside the legs.
        BlockPos body = pos.m_7495_(), legs = body.m_7495_();
        for (Direction arm : List.of(Direction.EAST, Direction.SOUTH)) {
            List<BlockPos> parts = List.of(pos, body, legs, body.m_121945_(arm), body.m_121945_(arm.m_122424_()));
            if (!parts.subList(1, 5).stream().allMatch(p -> level.m_8055_(p).m_60734_() == Blocks.IRON_BLOCK)) continue;
            parts.forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2));
            IronGolem golem = EntityType.f_20460_.m_20615_(level);
            golem.setPlayerCreated(true);
            golem.m_7678_(legs.m_123341_() + 0.5, legs.m_123342_(), legs.m_123343_() + 0.5, 0, 0);
            level.m_7967_(golem);
            return;
        }
    }
}
