// Stand-in for Minecraft's net.minecraft.world.item.TieredItem.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties p) { super(p.maxDamage == 0 ? p.durability(tier.m_6609_()) : p); this.tier = tier; }

    public Tier getTier() { return tier; }
}
