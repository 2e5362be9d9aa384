/*
 * A salmon subclass that implements EmeraldUnit and reports itself passive. It adds the shared
 * EmeraldMobs behaviour on top of the parent's setup, fixes one value at 300, and supplies its own
 * attribute builder and Forge spawn packet.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldSalmon extends Salmon implements EmeraldUnit {
    public EmeraldSalmon(EntityType<? extends Salmon> type, Level level) { super(type, level); }
    @Override public boolean emeraldPassive() { return true; }
    /**
     * Runs the parent method first and then passes this mob to both EmeraldMobs helpers, with true
     * as addEmeraldGoals' second argument.
     */
    @Override protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
        EmeraldMobs.addAquaticExplorer(this);
    }
    /**
     * The incoming airSupply is ignored, so every call sets 300 through m_20301_ whatever the
     * caller passed.
     */
    @Override protected void m_6229_(int airSupply) { this.m_20301_(300); }
    /**
     * Starts from Mob.m_21552_() and sets four attributes to 3.0, 0.7, 2.0 and 48.0.
     */
    public static AttributeSupplier.Builder m_27495_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0D).m_22268_(Attributes.f_22279_, 0.7D).m_22268_(Attributes.f_22281_, 2.0D).m_22268_(Attributes.f_22277_, 48.0D); }
    /**
     * Forge's NetworkHooks builds the packet that tells clients to spawn this entity.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
