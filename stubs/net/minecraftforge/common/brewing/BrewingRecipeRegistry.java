// Stand-in for Forge's net.minecraftforge.common.brewing.BrewingRecipeRegistry.
package net.minecraftforge.common.brewing;

public class BrewingRecipeRegistry {
}
