/*
 * A zombie that acts as an emerald unit: it reports itself as not passive, adds emerald goals
 * after the zombie's own setup, returns false from two inherited checks, reuses the zombie
 * attribute builder and spawns through Forge's packet.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldZombie extends Zombie implements EmeraldUnit {

    public EmeraldZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Called after super, so the inherited setup runs first; false matches what emeraldPassive
        // returns.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    // no sun-burn / no drowned conversion
    @Override
    protected boolean m_21527_() {
        return false;
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Returns the zombie's builder unchanged, so attributes equal Zombie's.
        return Zombie.m_34328_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is used for modded entity types.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
