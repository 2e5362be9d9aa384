// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment e, ItemStack stack) {
        if (stack.m_41619_() || stack.getTag() == null) return 0;
        String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(e));
        for (Tag t : stack.getTag().m_128437_("Enchantments", 10)) {
            if (((CompoundTag) t).m_128461_("id").equals(id)) return ((CompoundTag) t).m_128451_("lvl");
        }
        return 0;
    }

    // Puts 1 + level/15 random enchantments that fit the item on it, each at a random level up to its maximum.
    public static ItemStack m_220292_(RandomSource rand, ItemStack stack, int level, boolean treasure) {
        // Unlike Minecraft's, this ignores the treasure flag, the item's enchantability and
        // clashes between enchantments, and every pick is equally likely.
        List<Enchantment> fit = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) if (e.m_6081_(stack)) fit.add(e);
        for (int n = 1 + level / 15; n > 0 && !fit.isEmpty(); n--) {
            Enchantment e = fit.remove(rand.m_188503_(fit.size()));
            stack.m_41663_(e, 1 + rand.m_188503_(e.m_6586_()));
        }
        return stack;
    }
}
