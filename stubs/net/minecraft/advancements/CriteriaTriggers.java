// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = new HashMap<>();

    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        if (TRIGGERS.putIfAbsent(trigger.m_7295_(), trigger) != null)
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        return trigger;
    }
}
