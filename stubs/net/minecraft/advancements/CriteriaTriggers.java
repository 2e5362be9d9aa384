// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers.
package net.minecraft.advancements;

public class CriteriaTriggers {
}
