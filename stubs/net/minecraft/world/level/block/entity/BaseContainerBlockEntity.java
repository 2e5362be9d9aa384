// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

// 27 slots (or as many as the container has); a loot table set by load() is rolled into random empty slots when the contents are first touched.
// Saved and loaded as the loot table not rolled yet, or else the stacks in their slots.
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    /**
     * Minecraft's class keeps a lock and custom name but neither items nor a loot table, which
     * belong to its subclasses.
     */
    protected final ItemStack[] items;
    private ResourceLocation lootTable;
    private long lootSeed;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this(type, pos, state, 27); }

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state);
        items = new ItemStack[slots];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128441_("LootTable")) { lootTable = new ResourceLocation(tag.m_128461_("LootTable")); lootSeed = tag.m_128454_("LootTableSeed"); return; }
        Arrays.fill(items, ItemStack.f_41583_);
        // A slot index past the end throws here; Minecraft skips such entries.
        for (Tag t : tag.m_128437_("Items", 10)) items[((CompoundTag) t).m_128451_("Slot") & 255] = ItemStack.m_41712_((CompoundTag) t);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        if (lootTable != null) { tag.m_128359_("LootTable", lootTable.toString()); tag.m_128356_("LootTableSeed", lootSeed); return; }
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag t = items[i].m_41739_(new CompoundTag());
            t.m_128344_("Slot", (byte) i);
            list.add(t);
        }
        tag.m_128365_("Items", list);
    }

    private void unpackLoot() {
        if (lootTable == null) return;
        RandomSource random = RandomSource.m_216335_(lootSeed);
        for (ItemStack stack : LootTable.roll(lootTable, random)) {
            int free = 0;
            for (ItemStack s : items) if (s.m_41619_()) free++;
            if (free == 0) break;
            for (int i = 0, n = random.m_188503_(free); i < items.length; i++) if (items[i].m_41619_() && n-- == 0) { items[i] = stack; break; }
        }
        lootTable = null;
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { unpackLoot(); return items[slot]; }
    @Override public void m_6836_(int slot, ItemStack stack) { unpackLoot(); items[slot] = stack; m_6596_(); }
}
