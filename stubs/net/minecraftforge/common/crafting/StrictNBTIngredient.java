// Stand-in for Forge's net.minecraftforge.common.crafting.StrictNBTIngredient.
package net.minecraftforge.common.crafting;

public class StrictNBTIngredient {
}
