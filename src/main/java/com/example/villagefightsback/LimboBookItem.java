package com.example.villagefightsback;

import com.example.villagefightsback.client.LimboBookScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The Book of Limbo item. Right-clicking opens
 * {@link com.example.villagefightsback.client.LimboBookScreen} on the client.
 */
public class LimboBookItem extends Item {

    public LimboBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // always shows the enchantment glint
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            // The screen class is loaded only on the client, so the call site
            // is deferred behind DistExecutor and never resolves server-side.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> LimboBookScreen.show());
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
