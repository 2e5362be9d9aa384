/*
 * Emerald endermite: non-passive emerald goals plus the explorer goal, with an attribute set built
 * from the plain mob base rather than the endermite's.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Disposable emerald filler and scout; the first culled when the emerald cap is full. */
public class EmeraldEndermite extends Endermite implements EmeraldUnit {
    public EmeraldEndermite(EntityType<? extends Endermite> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, false);
        // The explorer goal is added after the emerald goals, so it joins the set last.
        EmeraldMobs.addExplorer(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Built from Mob.m_21552_() rather than Endermite's own builder, so the three values 8.0,
        // 0.25 and 2.0 are set over the base mob set and nothing endermite-specific is inherited.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
