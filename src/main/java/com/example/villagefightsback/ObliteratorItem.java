/*
 * Defines a sword with the Limbo tool tier that always shows the enchantment glint, puts four
 * fixed tooltip lines above the inherited ones, and passes the target and attacker of each hit to
 * ObliterationEvents.onObliteratorHit after the normal sword hit handling.
 */
package com.example.villagefightsback;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Obliterator — an evolved Limbo Sword; while an Obliteration Furnace
 * burns, whatever it kills is banned from spawning.
 *
 * Attack damage = VANILLA_BASE (1) + TIER_BONUS (4) + DAMAGE_MODIFIER (9),
 * displaying 14.
 */
public class ObliteratorItem extends SwordItem {

    /** Total attack damage the sword displays. */
    public static final int DISPLAY_DAMAGE = 14;
    private static final int VANILLA_BASE = 1;
    private static final int TIER_BONUS = 4;
    /**
     * Derived so the total stays at DISPLAY_DAMAGE: 14 - 1 - 4 = 9, and a change to DISPLAY_DAMAGE
     * moves this modifier with it.
     */
    public static final int DAMAGE_MODIFIER = DISPLAY_DAMAGE - VANILLA_BASE - TIER_BONUS;

    public ObliteratorItem(Properties properties) {
        // The -2.4f is the attack speed modifier that SwordItem takes after the tier and the
        // damage modifier of 9.
        super(LimboToolTier.INSTANCE, DAMAGE_MODIFIER, -2.4f, properties);
    }

    /** Always shows the enchantment glint. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The custom lines are added before the call to super, so they appear above any lines the
        // parent adds.
        tooltip.add(Component.m_237113_("An evolved Limbo Sword.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("As long as an Obliteration Furnace is burning, killing")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237113_("a mob with this sword bans it from spawning anywhere.")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237113_("Very efficient to stop an alien invasion.")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The parent's result is stored first, so the event call after it cannot change what this
        // method returns.
        boolean hit = super.m_7579_(stack, target, attacker);
        // Runs on every hit, whatever value the parent returned.
        ObliterationEvents.onObliteratorHit(target, attacker);
        return hit;
    }
}
