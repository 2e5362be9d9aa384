// Stand-in for Minecraft's net.minecraft.advancements.CriterionTrigger.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id getter; Minecraft's interface also handles player listeners and creates
 * instances.
 */
public interface CriterionTrigger<T> {
    ResourceLocation m_7295_();
}
