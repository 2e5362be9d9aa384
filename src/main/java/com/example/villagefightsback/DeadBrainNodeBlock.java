/*
 * Records the block's position in BrainNodeData as a dead node when a different block is replaced
 * by it, and removes the record when it is replaced by a different block, on the server only.
 * Using the block while holding one of two items takes one from the stack, unless a player ability
 * flag is set, and calls UnleashedManager.spawnVillageSpirit. Using it with anything else sends a
 * hint and plays a sound. A player who places it also gets a hint.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Dead Brain Node. Its position is tracked in {@link BrainNodeData}; feeding it a golden apple
 * summons a Village Spirit.
 */
public class DeadBrainNodeBlock extends Block {
    public DeadBrainNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.m_6807_(state, level, pos, oldState, moved);
        // Nothing is recorded on the side where f_46443_ is set, or when the previous state was
        // already this block, so a state change within the same block does not add the node a
        // second time.
        if (level.f_46443_ || oldState.m_60713_(this)) {
            return;
        }
        // The key is the dimension plus pos.m_7949_(), built the same way as in removal, so adding
        // and removing address the same entry.
        BrainNodeData.get(((ServerLevel) level).m_7654_())
                .addDeadNode(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The entry is removed on the server only when the new state is a different block. State
        // changes that keep this block leave the record in place.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            BrainNodeData.get(((ServerLevel) level).m_7654_())
                    .removeDeadNode(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only a Player placer gets the hint. Any other placer, or a null one, fails the pattern
        // match.
        if (!level.f_46443_ && placer instanceof Player player) {
            player.m_5661_(Component.m_237113_("§7Feed the dead brain a golden apple for an attempt to bring the Village back to life"), false);
        }
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                   Player player, InteractionHand hand, BlockHitResult hit) {
        // This side returns at once; the item is taken and the spirit summoned only where the
        // level can be cast to ServerLevel.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        ServerLevel serverLevel = (ServerLevel) level;
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(Items.f_42436_) || held.m_150930_(Items.f_42437_)) {
            // The stack shrinks by one only while the player's f_35937_ ability flag is clear.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            UnleashedManager.spawnVillageSpirit(serverLevel, pos.m_7949_(), player);
            return InteractionResult.CONSUME;
        }
        // Any other held item, including an empty hand, gets a hint message and a sound and
        // returns CONSUME, with no change to the stack or the node.
        player.m_5661_(Component.m_237113_(
                "§8Dead brain node. §fFeed it a golden apple to summon a Village Spirit!"), false);
        serverLevel.m_5594_(null, pos, SoundEvents.f_215737_, SoundSource.BLOCKS, 0.8f, 0.6f);
        return InteractionResult.CONSUME;
    }
}
