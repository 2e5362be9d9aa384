// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// The registered criterion triggers by id: only these fire.
public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new HashMap<>();

    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        CRITERIA.put(trigger.m_7295_(), trigger);
        return trigger;
    }

    public static boolean registered(CriterionTrigger<?> trigger) { return CRITERIA.get(trigger.m_7295_()) == trigger; }
}
