// Stand-in for Minecraft's net.minecraft.advancements.critereon.DeserializationContext.
package net.minecraft.advancements.critereon;

// What a criterion is read with; the stand-in's criteria need nothing from it.
public class DeserializationContext {
}
