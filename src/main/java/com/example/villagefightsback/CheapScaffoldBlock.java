/*
 * A scaffolding block that calls CheapScaffoldManager.track when it replaces a different block,
 * and otherwise keeps the usual scaffolding distance and bottom properties. m_213897_ recomputes
 * those properties, removing the block when the distance reaches 7 and rewriting its state only
 * when something changed. Its drop list depends on silk touch, and its fire and explosion
 * behaviour are fixed overrides.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class CheapScaffoldBlock extends ScaffoldingBlock {

    public CheapScaffoldBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.m_6807_(state, level, pos, oldState, moved);
        // Track only when the old state was another block, so a scaffold whose own properties
        // change is not passed to track again; the ServerLevel cast relies on level.f_46443_ being
        // false.
        if (!level.f_46443_ && !oldState.m_60713_(this)) {
            CheapScaffoldManager.track((ServerLevel) level, pos);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int dist = m_56024_(level, pos);
        // bottom is true only for a nonzero distance with no block of this kind directly below.
        boolean bottom = dist > 0 && !level.m_8055_(pos.m_7495_()).m_60713_(this);
        BlockState updated = state
                .m_61124_(ScaffoldingBlock.f_56012_, dist)
                .m_61124_(ScaffoldingBlock.f_56014_, bottom);
        // distance 7 -> gone: breaking without drops.
        if (dist == 7) {
            level.m_7471_(pos, false);
        } else if (state != updated) {
            level.m_7731_(pos, updated, 3);
        }
    }

    // drops itself only when broken with silk touch
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ItemStack tool = params.m_287159_(LootContextParams.f_81463_);
        // A missing tool counts as silk level 0, so the result is an empty list.
        int silk = tool == null ? 0 : EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
        return silk > 0 ? List.of(new ItemStack(this)) : List.of();
    }

    // never drops from explosions, and burns readily
    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return false;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Flammability and spread speed are both 60 for every state, position and direction.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 60;
    }
}
