// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(MobEffectInstance... effects) { }
    public Potion(String name, MobEffectInstance... effects) { }
}
