// Stand-in for Minecraft's net.minecraft.world.item.PotionItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

// A potion is drunk over 32 ticks; then its effects are given and the bottle is left (a creative player keeps the potion).
public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }

    @Override public int getUseDuration(ItemStack stack) { return 32; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.m_21120_(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.m_5776_()) for (MobEffectInstance effect : PotionUtils.getMobEffects(stack)) entity.m_7292_(new MobEffectInstance(effect));
        if (entity instanceof Player p && p.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        return stack.m_41619_() ? new ItemStack(Items.GLASS_BOTTLE) : stack;
    }
}
