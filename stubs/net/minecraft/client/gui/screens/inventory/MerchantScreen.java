// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.MerchantScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

// A villager's offers, numbered from 1: cost, result, and whether it is sold out.
public class MerchantScreen extends ContainerScreen {
    private final MerchantMenu menu;

    public MerchantScreen(MerchantMenu menu, Component title) {
        super(menu, title);
        this.menu = menu;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        List<MerchantOffer> offers = menu.trader.getOffers();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer o = offers.get(i);
            // Only the first cost is shown; Minecraft's screen also shows a second cost.
            g.m_280056_(f_96547_, (i + 1) + ". " + item(o.getCostA()) + " -> " + item(o.getResult()) + (o.isOutOfStock() ? " (sold out)" : ""),
                    5, 20 + 20 * i, 0xFFFFFF, false);
        }
    }
}
