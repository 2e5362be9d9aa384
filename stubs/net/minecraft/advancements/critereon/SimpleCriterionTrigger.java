// Stand-in for Minecraft's net.minecraft.advancements.critereon.SimpleCriterionTrigger.
package net.minecraft.advancements.critereon;

public class SimpleCriterionTrigger {
}
