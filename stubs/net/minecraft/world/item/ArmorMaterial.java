// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterial.
package net.minecraft.world.item;

// What armour is made of; the stand-in asks nothing of it (armour is neither drawn nor counted against damage).
public interface ArmorMaterial {
}
