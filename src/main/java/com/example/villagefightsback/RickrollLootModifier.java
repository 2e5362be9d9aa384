/*
 * Adds one Rickroll painting to generated chest loot when the queried table id matches and a
 * random draw falls below the configured chance. Forge decodes instances through the memoized
 * CODEC, which reads the base conditions plus a "chance" float. It then calls doApply, which
 * filters by table id through isVillageChest before rolling.
 */
package com.example.villagefightsback;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Global loot modifier that adds a Rickroll painting to village chest loot with the
 * configured {@code chance}.
 */
public class RickrollLootModifier extends LootModifier {

    /**
     * Memoized so the codec is built once, on the first get; codecStart reads the inherited
     * conditions array, then "chance" is read as a float and both go to the constructor.
     */
    public static final Supplier<Codec<RickrollLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, RickrollLootModifier::new)));

    /**
     * Compared directly against the value drawn in doApply, with no range check at load time.
     */
    private final float chance;

    protected RickrollLootModifier(LootItemCondition[] conditionsIn, float chance) {
        super(conditionsIn);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation id = context.getQueriedLootTableId();
        // A null table id is skipped. The && chain short-circuits, so the random value is only
        // drawn for tables that already passed the id test.
        if (id != null && isVillageChest(id) && context.m_230907_().m_188501_() < chance) {
            generatedLoot.add(new ItemStack(ModItems.RICKROLL_PAINTING.get()));
        }
        return generatedLoot;
    }

    /**
     * Matches vanilla {@code chests/village/*} tables and any of this mod's own
     * {@code chests/*} tables.
     */
    private static boolean isVillageChest(ResourceLocation id) {
        // For the minecraft namespace only village chest paths count, so
        // minecraft:chests/village/village_armorer matches while minecraft:chests/simple_dungeon
        // does not.
        if ("minecraft".equals(id.m_135827_())) {
            return id.m_135815_().startsWith("chests/village/");
        }
        // Any other namespace must be thevillagefightsback, and there every chests/ path matches.
        return "thevillagefightsback".equals(id.m_135827_()) && id.m_135815_().startsWith("chests/");
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        // Returns the same memoized instance that deserialized this modifier.
        return CODEC.get();
    }
}
