// Stand-in for Minecraft's net.minecraft.world.item.Tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    STONE(1, 131, 4.0F, 1.0F), IRON(2, 250, 6.0F, 2.0F), DIAMOND(3, 1561, 8.0F, 3.0F);

    private final int level, uses;
    private final float speed, damage;

    Tiers(int level, int uses, float speed, float damage) { this.level = level; this.uses = uses; this.speed = speed; this.damage = damage; }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
}
