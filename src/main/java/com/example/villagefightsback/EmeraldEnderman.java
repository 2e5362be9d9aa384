/*
 * Emerald enderman: a vanilla enderman given the non-passive emerald goals after its own, and sent
 * to clients with Forge's entity spawning packet.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald enderman, an elite unit of the swarm. */
public class EmeraldEnderman extends EnderMan implements EmeraldUnit {
    public EmeraldEnderman(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // false matches emeraldPassive(); calling after super keeps the enderman's own goals and
        // layers the emerald ones on them.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
