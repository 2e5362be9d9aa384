// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static class Properties {
        int maxStackSize = 64, maxDamage;

        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties m_41486_() { return this; }
        public Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
    }

    final int maxStackSize, maxDamage;

    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; }

    @Override public Item asItem() { return this; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }
    public boolean m_5812_(ItemStack stack) { return stack.isEnchanted(); }
    // Tooltip lines the item adds under its name; a plain item adds none.
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean isCorrectToolForDrops(BlockState state) { return false; }
    // Extra melee damage when held in the main hand (weapons override it).
    public float attackDamage() { return 0; }
    // Ticks a use takes (drinking, ...) and what the hand holds once it is done; a plain item is not used over time.
    public int getUseDuration(ItemStack stack) { return 0; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    // Forge's item hooks: elytra flight.
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) { return false; }
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) { return false; }
}
