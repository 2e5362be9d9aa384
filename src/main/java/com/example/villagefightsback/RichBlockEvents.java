package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.SpawnHintPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hooks for Rich blocks:
 * <ul>
 *   <li>Breaking a Rich block sends the breaking player a {@link SpawnHintPacket} - usually
 *       hint 1, with a small chance of hint 2 instead.</li>
 *   <li>Left-clicking a Rich block while holding the obliterator removes it instantly without
 *       its own drops, spawns a reward item in its place and plays a break sound; the
 *       obliterator takes one point of damage unless the player can build instantly.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RichBlockEvents {
    /**
     * 100 ticks is five seconds at the normal 20 ticks per second.
     */
    private static final int HINT_TICKS = 100;
    /**
     * Chance of sending HINT_RICH_OBLITERATE instead of HINT_RICH_VILLAGERS: a draw below 0.10
     * picks it, so 0.0 would never pick it and 1.0 always would.
     */
    private static final float OBLITERATE_HINT_CHANCE = 0.10f;

    private RichBlockEvents() {}

    // === RICH BLOCK BROKEN: SEND A SPAWN HINT ===
    @SubscribeEvent
    public static void onRichMined(BlockEvent.BreakEvent event) {
        // Only server-side breaks by a ServerPlayer send a hint, so each break sends one packet.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!(event.getLevel() instanceof ServerLevel)) return;
        if (!BlockMatcher.isRich(event.getState())) return;

        // Usually hint 1; occasionally hint 2 instead.
        int hint = player.m_217043_().m_188501_() < OBLITERATE_HINT_CHANCE ? SpawnHintPacket.HINT_RICH_OBLITERATE : SpawnHintPacket.HINT_RICH_VILLAGERS;

        ModNetwork.sendTo(player, new SpawnHintPacket(HINT_TICKS, hint));
    }

    // === R.I.C.H. OBLITERATOR: VAPORISE THE RICH BLOCK ===
    @SubscribeEvent
    public static void onObliteratorLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Left-click events also reach the client; only the server spawns the reward and plays the
        // sound.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!player.m_21205_().m_150930_(ModItems.OBLITERATOR.get())) return;

        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        if (!BlockMatcher.isRich(state)) return;

        // Cancel the regular breaking and remove the block directly, without its own drops.
        event.setCanceled(true);

        // No drops from the block itself; the single reward item below replaces them.
        level.m_46953_(pos, /* dropBlock */ false, player);

        // Centred in the block space; e.g. pos (10, 64, -3) spawns at (10.5, 64.5, -2.5).
        level.m_7967_(new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                new ItemStack(Items.f_42616_)));

        level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_144242_,
                net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.4f);

        // The durability cost is skipped when this ability flag is set.
        if (!player.m_150110_().f_35937_) {
            player.m_21205_().m_41622_(1, player,
                    p -> p.m_21190_(InteractionHand.MAIN_HAND));
        }
    }
}
