// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemProperties.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    /**
     * Stores nothing, unlike Minecraft's, which keeps the function for item models.
     */
    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) { }
}
