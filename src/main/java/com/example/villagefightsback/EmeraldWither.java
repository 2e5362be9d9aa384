/*
 * A wither boss on the emerald side. It keeps the vanilla wither's goals and attributes and adds
 * the shared emerald goals. It only targets a mob when both the emerald hostility rule and the
 * wither's own check accept it. A glowing effect is never stored as an effect: its duration
 * becomes a game-time deadline in glowUntil, which the tick clears and the save data keeps across
 * reloads.
 */
package com.example.villagefightsback;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldWither extends WitherBoss implements EmeraldUnit {

    /**
     * Game time at which the glowing flag is switched off; 0 means no timer is running.
     */
    private long glowUntil;

    public EmeraldWither(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The emerald goals are added after the inherited wither goals have been registered.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static AttributeSupplier.Builder m_31501_() {
        return WitherBoss.m_31501_();
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return EmeraldMobs.isHostileTarget(target) && super.m_6779_(target);
    }

    // glowing is kept as a timed glowing flag instead of a regular effect
    @Override
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (effect.m_19544_() == MobEffects.f_19619_) {
            // Example: at game time 1000, a 200-tick glow sets glowUntil to 1200; a second glow
            // overwrites the deadline instead of adding to it.
            this.glowUntil = this.m_9236_().m_46467_() + effect.m_19557_();
            this.m_146915_(true);
            return true;
        }
        return super.m_147207_(effect, source);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // On the first tick at or past the deadline, the flag is cleared and the timer is reset to
        // 0, so this runs only once.
        if (this.glowUntil > 0L && this.m_9236_().m_46467_() >= this.glowUntil) {
            this.glowUntil = 0L;
            this.m_146915_(false);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128356_("GlowUntil", this.glowUntil);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Save data without the key reads as 0, so no timer is running.
        this.glowUntil = tag.m_128454_("GlowUntil");
    }

    // players are never added to or removed from the boss bar
    @Override
    public void m_6457_(ServerPlayer player) {
    }

    @Override
    public void m_6452_(ServerPlayer player) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
