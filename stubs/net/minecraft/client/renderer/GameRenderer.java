// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    // the item popping up on screen (as a totem does), and for how many more ticks
    public ItemStack itemActivation;
    public int itemActivationTicks;

    public void m_109113_(ItemStack stack) { itemActivation = stack; itemActivationTicks = 40; }

    public void tick() { if (itemActivationTicks > 0 && --itemActivationTicks == 0) itemActivation = null; }
}
