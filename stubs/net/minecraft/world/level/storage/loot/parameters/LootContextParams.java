// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.item.ItemStack;

public class LootContextParams {
    public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>("tool");
}
