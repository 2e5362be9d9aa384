/*
 * Emerald cat: a vanilla cat whose m_8099_ adds the passive emerald goals and then the explorer
 * goal from EmeraldMobs, after the cat's own goals.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** The land scout of the emerald swarm: roams beyond its spawning area. */
public class EmeraldCat extends Cat implements EmeraldUnit {
    public EmeraldCat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // true matches emeraldPassive() above, so the goals and the faction flag agree; the
        // explorer goal is added after, on top of these.
        EmeraldMobs.addEmeraldGoals(this, true);
        EmeraldMobs.addExplorer(this);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
