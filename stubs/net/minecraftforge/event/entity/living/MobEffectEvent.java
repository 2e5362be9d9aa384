// Stand-in for Forge's net.minecraftforge.event.entity.living.MobEffectEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effect;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffectInstance getEffectInstance() { return effect; }

    // Result DENY: the effect is not applied.
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }

    /**
     * Keeps no old effect; Forge's Added also has getOldEffectInstance().
     */
    public static class Added extends MobEffectEvent {
        private final Entity source;

        public Added(LivingEntity entity, MobEffectInstance effect, Entity source) {
            super(entity, effect);
            this.source = source;
        }

        public Entity getEffectSource() { return source; }
    }
}
