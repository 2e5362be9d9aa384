// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack cost, result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private int uses;

    public MerchantOffer(ItemStack cost, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.cost = cost; this.result = result; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }

    /**
     * Returns the base cost unchanged, while Minecraft's adjusts it by demand and special price.
     */
    public ItemStack getCostA() { return cost; }
    public ItemStack getResult() { return result; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public void increaseUses() { uses++; }

    @Override public String toString() { return cost + " -> " + result + " (" + maxUses + " uses, " + xp + " xp, x" + priceMultiplier + ")"; }
}
