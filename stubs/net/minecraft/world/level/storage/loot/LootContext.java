// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

// The roll of one loot table: its random and which table it is.
public class LootContext {
    private final RandomSource random;
    private final ResourceLocation table;

    public LootContext(RandomSource random, ResourceLocation table) { this.random = random; this.table = table; }

    public RandomSource m_230907_() { return random; }

    public ResourceLocation getQueriedLootTableId() { return table; }
}
