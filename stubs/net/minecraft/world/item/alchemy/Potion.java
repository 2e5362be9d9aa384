// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }
    /**
     * The name is dropped, unlike Minecraft's Potion, which keeps it.
     */
    public Potion(String name, MobEffectInstance... effects) { this(effects); }

    public List<MobEffectInstance> getEffects() { return effects; }
}
