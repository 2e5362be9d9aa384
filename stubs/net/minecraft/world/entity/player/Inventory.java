// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// 36 main slots (0-8 the hotbar), then 4 armour slots, then the offhand.
public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36), f_35975_ = slots(4), f_35976_ = slots(1);
    private final List<List<ItemStack>> parts = List.of(f_35974_, f_35975_, f_35976_);
    public int selected;

    /**
     * The player is ignored here; vanilla keeps it.
     */
    public Inventory(Player player) { }

    private static List<ItemStack> slots(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_)); }

    @Override public int m_6643_() { return 41; }
    @Override public ItemStack m_8020_(int slot) {
        for (List<ItemStack> l : parts) { if (slot < l.size()) return l.get(slot); slot -= l.size(); }
        return ItemStack.f_41583_;
    }
    @Override public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> l : parts) { if (slot < l.size()) { l.set(slot, stack); return; } slot -= l.size(); }
    }
    public ItemStack getSelected() { return f_35974_.get(selected); }
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    // Tops up stacks of the same item and tag first, then fills empty slots; true when all of it went in.
    public boolean m_36054_(ItemStack s) {
        // Vanilla tops up the selected slot and offhand first and puts damaged items only into
        // empty slots; this stub scans the main slots in order.
        if (s.m_41619_()) return false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < f_35974_.size() && !s.m_41619_(); i++) {
                ItemStack t = f_35974_.get(i);
                if (pass == 0 && !t.m_41619_() && t.m_150930_(s.m_41720_()) && Objects.equals(t.getTag(), s.getTag())) {
                    int n = Math.min(s.m_41613_(), t.getMaxStackSize() - t.m_41613_());
                    t.grow(n); s.m_41774_(n);
                } else if (pass == 1 && t.m_41619_()) {
                    ItemStack c = s.m_41777_();
                    c.setCount(Math.min(s.m_41613_(), s.getMaxStackSize()));
                    f_35974_.set(i, c); s.m_41774_(c.m_41613_());
                }
            }
        }
        return s.m_41619_();
    }
}
