package com.example.villagefightsback;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Pickaxe mining of blocks that nothing else may break:
 * {@link Blocks#f_50752_}, {@link Blocks#f_220863_},
 * {@link ModBlocks#FAKE_BEDROCK}, {@link ModBlocks#X_RAY_BEDROCK} and the
 * {@link ModBlocks#OBLITERATION_FURNACE}.
 *
 * <p>Left-clicking one of these blocks with a Limbo Pickaxe outside Creative
 * breaks it on the spot: the mod's own blocks drop, the block-break sound
 * plays, and one point of durability is spent.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboPickaxeEvents {

    private LimboPickaxeEvents() {
    }

    /** True for the normally-unbreakable blocks the pickaxe may mine. */
    private static boolean isUnmineableTarget(BlockState state) {
        return state.m_60713_(Blocks.f_50752_)
                || state.m_60713_(Blocks.f_220863_)
                || state.m_60713_(ModBlocks.FAKE_BEDROCK.get())
                || state.m_60713_(ModBlocks.X_RAY_BEDROCK.get())
                || state.m_60713_(ModBlocks.OBLITERATION_FURNACE.get());
    }

    /** The mod's own blocks drop when broken; the vanilla ones do not. */
    private static boolean dropsWhenBroken(BlockState state) {
        return state.m_60713_(ModBlocks.FAKE_BEDROCK.get())
                || state.m_60713_(ModBlocks.X_RAY_BEDROCK.get())
                || state.m_60713_(ModBlocks.OBLITERATION_FURNACE.get());
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        if (!isUnmineableTarget(state)) return;
        // A Creative player breaks these natively; leave that path alone.
        if (player.m_150110_().f_35937_) return;

        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.LIMBO_PICKAXE.get())) {
            // Tell the player why the furnace does not break.
            if (state.m_60713_(ModBlocks.OBLITERATION_FURNACE.get())) {
                player.m_5661_(Component.m_237113_("You need a Limbo Pickaxe to mine that!")
                        .m_130940_(ChatFormatting.RED), true);
            }
            return;
        }

        // We are mining it — block the vanilla break progression and break it instantly.
        event.setCanceled(true);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_46953_(pos, dropsWhenBroken(state), player);
            serverLevel.m_5594_(null, pos, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 1.0F, 0.7F);
            held.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }
}
