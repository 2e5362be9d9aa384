/*
 * Emerald skeleton: a vanilla skeleton with the non-passive emerald goals after its own, and an
 * m_21527_ override that returns false.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Ranged emerald unit; its arrows carry the virus through the emerald-attacker rule. */
public class EmeraldSkeleton extends Skeleton implements EmeraldUnit {
    public EmeraldSkeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // false matches emeraldPassive(); the skeleton's own goals, registered by super first,
        // stay alongside the emerald ones.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    // no sun-burn
    @Override
    protected boolean m_21527_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
