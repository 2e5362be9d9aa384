// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiType.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

// A kind of point of interest: the block states that are one.
public class PoiType {
    private final Predicate<BlockState> states;

    public PoiType(Set<BlockState> states, int maxTickets, int validRange) { this(states::contains, maxTickets, validRange); }

    public PoiType(Predicate<BlockState> states, int maxTickets, int validRange) {
        this.states = states;
    }

    public boolean matches(BlockState s) { return states.test(s); }
}
