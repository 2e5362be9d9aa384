// Stand-in for Minecraft's net.minecraft.advancements.critereon.ContextAwarePredicate.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
