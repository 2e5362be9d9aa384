// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

// Brewing recipes: a bottle matching input, with the ingredient on top, becomes output.
public class BrewingRecipeRegistry {
    private record Recipe(Predicate<ItemStack> input, Predicate<ItemStack> ingredient, ItemStack output) {}

    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static boolean addRecipe(Predicate<ItemStack> input, Predicate<ItemStack> ingredient, ItemStack output) {
        return RECIPES.add(new Recipe(input, ingredient, output));
    }

    // The brewed stack, or the empty stack when no recipe matches.
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        for (Recipe r : RECIPES) if (r.input.test(input) && r.ingredient.test(ingredient)) return r.output.m_41777_();
        return ItemStack.f_41583_;
    }
}
