// Stand-in for Forge's net.minecraftforge.common.loot.LootModifier.
package net.minecraftforge.common.loot;

public class LootModifier {
}
