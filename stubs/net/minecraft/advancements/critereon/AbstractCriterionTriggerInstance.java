// Stand-in for Minecraft's net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance {
    /**
     * Both arguments are dropped, unlike Minecraft's class, which keeps them.
     */
    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) { }
}
