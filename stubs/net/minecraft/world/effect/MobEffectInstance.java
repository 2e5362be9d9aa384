// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public void setCurativeItems(List<ItemStack> items) { }

    // A stronger or (same strength) longer effect replaces this one's values; true when anything changed.
    public boolean update(MobEffectInstance o) {
        // A weaker but longer effect is lost here; Minecraft keeps it hidden and resumes it when
        // the stronger one ends.
        if (o.amplifier > amplifier || o.amplifier == amplifier && o.duration > duration) {
            amplifier = o.amplifier;
            duration = o.duration;
            ambient = o.ambient;
            visible = o.visible;
            showIcon = o.showIcon;
            return true;
        }
        return false;
    }

    // One tick on the entity: the effect's work when due, then the duration runs down; false once it ran out.
    public boolean tick(LivingEntity entity) {
        // An infinite duration of -1 ends at once here; Minecraft never runs it down.
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.applyEffectTick(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
