// Stand-in for Minecraft's net.minecraft.advancements.critereon.ContextAwarePredicate.
package net.minecraft.advancements.critereon;

// The "player" conditions of a criterion; the stand-in reads none, so every player passes.
public class ContextAwarePredicate {
}
