/*
 * Emerald pig: a pig with the passive emerald goals added after its own, and the pig's attribute
 * set extended by one attribute at 2.0.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald pig, a passive animal armed by the swarm; sent after passive prey. */
public class EmeraldPig extends Pig implements EmeraldUnit {
    public EmeraldPig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // true must agree with emeraldPassive(), which returns true here.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_29503_() {
        // Extends Pig's own builder, so the vanilla pig values stay and only the one attribute at
        // 2.0 is added.
        return Pig.m_29503_().m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
