/*
 * Enlists a wolf as an emerald unit counted passive. It keeps the wolf's goals, adds the emerald
 * goals with the passive flag, and spawns on clients through Forge's packet.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald wolf, a cheap melee hunter of the swarm. */
public class EmeraldWolf extends Wolf implements EmeraldUnit {
    public EmeraldWolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // True matches emeraldPassive, so this wolf is armed as a passive unit.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
