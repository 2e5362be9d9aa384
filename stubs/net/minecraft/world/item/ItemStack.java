// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void grow(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int getMaxStackSize() { return item == null ? 64 : item.maxStackSize; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }
    public CompoundTag getTag() { return tag; }
    // {id, Count, tag}, as the game saves a stack, and the stack of such a tag
    public CompoundTag m_41739_(CompoundTag t) {
        t.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        t.m_128344_("Count", (byte) m_41613_());
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }
    public static ItemStack m_41712_(CompoundTag t) {
        ItemStack s = new ItemStack(ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(t.m_128461_("id"))), t.m_128451_("Count"));
        if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }
    public void m_41751_(CompoundTag t) { tag = t; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }

    public float m_41691_(BlockState state) { return m_41720_().getDestroySpeed(this, state); }
    public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(state); }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void setDamageValue(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); }
    // Wears the stack; when it breaks, onBroken runs and the stack is used up. Creative players wear nothing.
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unbreaking is not applied here, unlike Minecraft, where it can cancel each point of
        // wear; this stub also wears stacks on the client side, which Minecraft skips.
        if (m_41619_() || item.maxDamage <= 0 || entity instanceof Player p && p.m_150110_().f_35937_) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= item.maxDamage) { onBroken.accept(entity); m_41774_(1); setDamageValue(0); }
    }

    public void m_41663_(Enchantment e, int level) {
        CompoundTag t = m_41784_();
        if (!t.m_128441_("Enchantments")) t.m_128365_("Enchantments", new ListTag());
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(e)));
        // The level is stored as an int here, whereas Minecraft stores lvl as a short.
        entry.m_128405_("lvl", level);
        t.m_128437_("Enchantments", 10).add(entry);
    }
    public boolean isEnchanted() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); }

    @Override public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
