// Stand-in for Minecraft's net.minecraft.world.item.SwordItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SwordItem extends TieredItem {
    private final float attackDamage;

    /**
     * The speed argument is dropped, while Minecraft's sword turns it into an attack-speed
     * modifier.
     */
    public SwordItem(Tier tier, int damage, float speed, Properties p) { super(tier, p); attackDamage = damage + tier.m_6631_(); }

    @Override public float attackDamage() { return attackDamage; }
    // A sword cuts cobweb quickly and collects it.
    @Override public float getDestroySpeed(ItemStack stack, BlockState state) { return state.m_60713_(Blocks.f_50033_) ? 15.0F : 1.0F; }
    @Override public boolean isCorrectToolForDrops(BlockState state) { return state.m_60713_(Blocks.f_50033_); }
    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> { });
        return true;
    }
}
