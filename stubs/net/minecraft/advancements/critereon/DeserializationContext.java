// Stand-in for Minecraft's net.minecraft.advancements.critereon.DeserializationContext.
package net.minecraft.advancements.critereon;

public class DeserializationContext {
}
