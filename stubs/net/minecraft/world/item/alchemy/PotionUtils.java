// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    // The stack's "Potion" tag names the potion by its registry id.
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", String.valueOf(ForgeRegistries.POTIONS.getKey(potion)));
        return stack;
    }

    // The effects of the potion the stack's tag names (none without one).
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        Potion potion = stack.getTag() == null ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(stack.getTag().m_128461_("Potion")));
        return potion == null ? List.of() : potion.getEffects();
    }
}
