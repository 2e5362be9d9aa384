// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.ContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

// The screen of an open container: its title, then each filled slot by number (an item is drawn as its count, id and tag).
public class ContainerScreen extends Screen {
    private final Component title;
    private final AbstractContainerMenu menu;

    public ContainerScreen(AbstractContainerMenu menu, Component title) {
        super(title);
        this.menu = menu;
        this.title = title;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280614_(f_96547_, title, 8, 6, 0x404040, false);
        Container c = menu.container;
        for (int i = 0; c != null && i < c.m_6643_(); i++)
            if (!c.m_8020_(i).m_41619_()) g.m_280056_(f_96547_, "slot " + i + ": " + item(c.m_8020_(i)), 8, 18 + 10 * i, 0x404040, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    protected static String item(ItemStack stack) { return stack + (stack.getTag() == null ? "" : stack.getTag().toString()); }
}
