// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BrewingStandBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

// Slots 0-2 hold the bottles, 3 the ingredient, 4 the blaze powder (one fuels 20 brews). A brew takes 400 ticks, while
// the ingredient stays and some bottle has a registered recipe with it; then each such bottle becomes the recipe's
// output and one ingredient is used up.
public class BrewingStandBlockEntity extends BaseContainerBlockEntity {
    private int brewTime, fuel;
    private Item ingredient;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BREWING_STAND, pos, state, 5); }

    private boolean brewable() {
        for (int i = 0; i < 3; i++) if (!BrewingRecipeRegistry.getOutput(items[i], items[3]).m_41619_()) return true;
        return false;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity be) {
        ItemStack[] s = be.items;
        if (be.fuel <= 0 && s[4].m_150930_(Items.BLAZE_POWDER)) {
            be.fuel = 20;
            s[4].m_41774_(1);
        }
        boolean brewable = be.brewable();
        if (be.brewTime > 0) {
            if (--be.brewTime == 0 && brewable) {
                for (int i = 0; i < 3; i++) {
                    ItemStack out = BrewingRecipeRegistry.getOutput(s[i], s[3]);
                    if (!out.m_41619_()) s[i] = out;
                }
                s[3].m_41774_(1);
            } else if (!brewable || !s[3].m_150930_(be.ingredient)) be.brewTime = 0;
        } else if (brewable && be.fuel > 0) {
            be.fuel--;
            be.brewTime = 400;
            be.ingredient = s[3].m_41720_();
        }
    }
}
