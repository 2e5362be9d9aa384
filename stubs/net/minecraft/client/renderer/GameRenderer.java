// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    /**
     * Empty; Minecraft's shows the item-activation animation.
     */
    public void m_109113_(ItemStack stack) { }
}
