package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenReputationBookPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reputation Book — right-click sends the current difficulty and the player's reputation to the
 * client to open the reputation screen. Always drawn with the enchantment glint.
 */
public class ReputationBookItem extends Item {

    public ReputationBookItem(Properties properties) { super(properties); }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player instanceof ServerPlayer sp) {
            ModNetwork.sendTo(sp, new OpenReputationBookPacket(
                    Difficulty.current().id(),
                    ReputationData.get(sp.m_284548_().m_7654_()).get(sp.m_20148_())));
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
