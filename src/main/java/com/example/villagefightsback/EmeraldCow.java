/*
 * Emerald cow: a cow with the passive emerald goals added after its own, and the cow's attribute
 * set extended by one attribute at 2.0.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald cow, a passive animal armed by the swarm; sent after passive prey. */
public class EmeraldCow extends Cow implements EmeraldUnit {
    public EmeraldCow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The true flag must match emeraldPassive(), which also returns true for this class.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_28307_() {
        // Starts from Cow's own builder, so every vanilla cow value is kept; only the attribute
        // given 2.0 is added on top.
        return Cow.m_28307_().m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
