// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        public boolean counts(BlockState s) {
            return switch (this) {
                case WORLD_SURFACE_WG, WORLD_SURFACE -> !s.m_60795_();
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> s.m_280555_();
                case MOTION_BLOCKING -> s.m_280555_() || !s.m_60819_().m_76178_();
                case MOTION_BLOCKING_NO_LEAVES -> (s.m_280555_() || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_);
            };
        }
    }
}
