// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Lacks getType(), which Minecraft's declares.
 */
public interface LootItemCondition extends Predicate<LootContext> {
}
