/*
 * Emerald bat that keeps the bat's own goals, adds the passive emerald goals, and flies straight
 * at its target on each m_8024_ call, striking once it is in reach.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Cheap flying emerald unit sent after passive prey. Not a PathfinderMob, so it flies at its target and bites. */
public class EmeraldBat extends Bat implements EmeraldUnit {
    public EmeraldBat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // closeIn steers on every call, so only the strike waits for f_19797_ to reach a multiple
        // of 20; closeIn is false for a missing or dead target, so m_7327_ never gets null. Widths
        // 0.5 and 0.9 give a reach of 0.7 + 1 = 1.7 blocks.
        if (EmeraldPhantom.closeIn(this, 0.3) && f_19797_ % 20 == 0) m_7327_(m_5448_());
    }

    public static AttributeSupplier.Builder m_27455_() {
        return Bat.m_27455_().m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
