/*
 * Turns into a Limbo Phantom in two ways. A random tick removes the block and hatches it one time
 * in HATCH_ODDS. A break by a player hatches it unless the main-hand tool has Silk Touch. Both
 * paths share hatch, which spawns the phantom and puffs particles at the block centre. The drop
 * list uses the same silk check, so a Silk Touch break yields the egg item and no phantom, and any
 * other break yields a phantom and no item.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A Limbo Phantom's egg. Now and then a random tick hatches it; breaking it
 * without Silk Touch hatches it on the spot. Only Silk Touch takes it whole.
 */
public class LimboEggBlock extends Block {
    /**
     * The outline is one pixel in from each horizontal side and full height, and it is the same
     * for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);
    /** One random tick in this many hatches the egg. */
    private static final int HATCH_ODDS = 10;

    public LimboEggBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The random value runs 0 to HATCH_ODDS-1, so only a 0 hatches; with 10 that is one tick
        // in ten.
        if (random.m_188503_(HATCH_ODDS) != 0) return;
        // Removing the egg first means it gets no further random ticks and cannot hatch again.
        level.m_7471_(pos, false);
        hatch(level, pos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(level, pos, state, player);
        // Spawning only happens on the server. Only the main-hand item counts toward Silk Touch.
        if (level instanceof ServerLevel sl && !silk(player.m_21205_())) hatch(sl, pos);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // The tool may be absent from the loot parameters, and silk treats that null as no Silk
        // Touch, so nothing drops.
        return silk(params.m_287159_(LootContextParams.f_81463_)) ? List.of(new ItemStack(this)) : List.of();
    }

    private static boolean silk(ItemStack tool) {
        return tool != null && EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0;
    }

    private static void hatch(ServerLevel level, BlockPos pos) {
        // Both hatch paths spawn at the egg's own block position with the event spawn reason.
        ModEntities.LIMBO_PHANTOM.get().m_262496_(level, pos, MobSpawnType.EVENT);
        level.m_8767_(ParticleTypes.f_123760_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                16, 0.4, 0.4, 0.4, 0.1);
    }
}
