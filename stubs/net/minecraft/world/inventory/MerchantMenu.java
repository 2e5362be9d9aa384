// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;

// A villager's offers, open to the player trading with it.
public class MerchantMenu extends AbstractContainerMenu {
    public final Villager trader;

    public MerchantMenu(Villager trader) {
        super(null);
        this.trader = trader;
    }

    @Override
    public void removed(Player player) { trader.setTradingPlayer(null); }

    // Takes the offer: its cost leaves the inventory and its result comes in (what does not fit drops);
    // false when the player can't pay it or it is sold out.
    public boolean trade(Player player, MerchantOffer offer) {
        Inventory inv = player.m_150109_();
        ItemStack cost = offer.getCostA();
        int have = 0;
        for (ItemStack s : inv.f_35974_) if (s.m_150930_(cost.m_41720_())) have += s.m_41613_();
        if (offer.isOutOfStock() || have < cost.m_41613_()) return false;
        for (int i = 0, left = cost.m_41613_(); left > 0; i++) {
            ItemStack s = inv.f_35974_.get(i);
            int n = s.m_150930_(cost.m_41720_()) ? Math.min(left, s.m_41613_()) : 0;
            s.m_41774_(n);
            left -= n;
        }
        offer.increaseUses();
        ItemStack result = offer.getResult().m_41777_();
        if (!inv.m_36054_(result)) player.m_36176_(result, false);
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(player));
        return true;
    }
}
