// Stand-in for Forge's net.minecraftforge.common.crafting.StrictNBTIngredient.
package net.minecraftforge.common.crafting;

import java.util.Objects;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

// Matches a stack of the same item with an equal tag (a potion by its potion, ...).
public class StrictNBTIngredient implements Predicate<ItemStack> {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) { this.stack = stack; }

    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack.m_41777_()); }

    @Override
    public boolean test(ItemStack other) {
        return other != null && other.m_41720_() == stack.m_41720_() && Objects.equals(other.getTag(), stack.getTag());
    }
}
