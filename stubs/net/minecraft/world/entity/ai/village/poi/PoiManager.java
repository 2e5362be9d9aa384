// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager.
package net.minecraft.world.entity.ai.village.poi;

public class PoiManager {
}
