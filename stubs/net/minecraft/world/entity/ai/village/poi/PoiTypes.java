// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiTypes.
package net.minecraft.world.entity.ai.village.poi;

import java.util.function.Predicate;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * Only these two types exist here; the game registers many more, including every job site.
 */
public class PoiTypes {
    // Homes are the head halves of beds; meeting points are bells.
    public static final ResourceKey<PoiType> f_218060_ = reg("home", s -> s.m_60734_() instanceof BedBlock && s.m_61143_(BedBlock.f_49440_) == BedPart.HEAD, 1);
    public static final ResourceKey<PoiType> f_218061_ = reg("meeting", s -> s.m_60713_(Blocks.f_50680_), 32);

    private static ResourceKey<PoiType> reg(String id, Predicate<BlockState> states, int tickets) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        BuiltInRegistries.POINT_OF_INTEREST_TYPE.register(rl, new PoiType(states, tickets, 1));
        return ResourceKey.m_135785_(Registries.POINT_OF_INTEREST_TYPE, rl);
    }
}
