// Stand-in for Minecraft's net.minecraft.world.item.TieredItem.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties p) { super(p.maxDamage == 0 ? p.m_41503_(tier.m_6609_()) : p); this.tier = tier; }

    public Tier m_43314_() { return tier; }
}
