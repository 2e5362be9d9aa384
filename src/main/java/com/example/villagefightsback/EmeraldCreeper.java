/*
 * Emerald creeper: a vanilla creeper that, after registering its own goals, gets the non-passive
 * emerald goals from EmeraldMobs.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald creeper of the swarm's combat wave. */
public class EmeraldCreeper extends Creeper implements EmeraldUnit {
    public EmeraldCreeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // false agrees with emeraldPassive(); the emerald goals come after super, so the creeper's
        // own goals are already in place.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
