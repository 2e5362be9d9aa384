// Stand-in for Minecraft's net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    // Block -> its item, for Block.asItem.
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.put(block, this); }

    public Block getBlock() { return block; }

    @Override public InteractionResult m_6225_(UseOnContext ctx) { return place(new BlockPlaceContext(ctx)); }

    // Sets the block, posts EntityPlaceEvent (cancelled: the old block comes back), then setPlacedBy and uses one up.
    public InteractionResult place(BlockPlaceContext ctx) {
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        BlockState state = block.m_5573_(ctx), old = level.m_8055_(pos);
        if (state == null || !state.m_60710_(level, pos) || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = ctx.m_43723_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, old, 11);
            return InteractionResult.FAIL;
        }
        // Unlike Minecraft's, which plays the block's place sound at this point, no sound is
        // played.
        block.m_6402_(level, pos, state, player, ctx.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
