// Stand-in for Minecraft's net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance {
    private final ResourceLocation criterion;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) { this.criterion = criterion; }

    public ResourceLocation m_7294_() { return criterion; }
}
