// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers.
package net.minecraft.advancements;

public class CriteriaTriggers {
    public static <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        return trigger;
    }
}
