/*
 * Chicken variant that drops an Emerald Egg item in place of an ordinary egg, takes on the shared
 * Emerald goals after the vanilla chicken goals, and gains an attack-damage attribute.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldChicken extends Chicken implements EmeraldUnit {
    public EmeraldChicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return true;
    }

    @Override
    public void m_8107_() {
        // lays an Emerald Egg instead of a regular one
        if (!m_9236_().m_5776_() && m_6084_() && !m_6162_() && !m_28264_() && this.f_28231_ <= 1) {
            // Pitch varies randomly between 0.8 and 1.2.
            m_5496_(SoundEvents.f_11752_, 1.0f, (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f + 1.0f);
            m_19998_(ModItems.EMERALD_EGG.get());
            // Resetting to 6000–11999 ticks before the inherited tick runs keeps it from laying a
            // vanilla egg too.
            this.f_28231_ = f_19796_.m_188503_(6000) + 6000;
        }
        super.m_8107_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_28263_() {
        // Attack damage 2.0 lets the Emerald goals make it fight.
        return Chicken.m_28263_().m_22268_(Attributes.f_22281_, 2.0);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
