// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final float attackDamage;

    /**
     * The speed argument is dropped here, while Minecraft's turns it into an attack-speed
     * modifier.
     */
    public DiggerItem(float damage, float speed, Tier tier, TagKey<Block> blocks, Properties p) {
        super(tier, p);
        this.blocks = blocks;
        attackDamage = damage + tier.m_6631_();
    }

    @Override public float attackDamage() { return attackDamage; }
    @Override public float getDestroySpeed(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? getTier().m_6624_() : 1.0F; }
    // Right tool, and a tier high enough for blocks that need iron (level 2) or diamond (level 3).
    @Override public boolean isCorrectToolForDrops(BlockState state) {
        // Unlike Minecraft's, there is no level-0 check for blocks that need a stone tool.
        int level = getTier().m_6604_();
        if (level < 3 && state.m_204336_(BlockTags.f_144280_) || level < 2 && state.m_204336_(BlockTags.f_144283_)) return false;
        return state.m_204336_(blocks);
    }
    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, e -> { });
        return true;
    }
}
