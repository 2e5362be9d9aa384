/*
 * Enlists a horse, passive in vanilla, as an emerald fighter. It reports itself passive and passes
 * true to addEmeraldGoals after the horse's own goals. It supplies its own attribute set so its
 * melee has attack damage to deal.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Emerald horse, a passive animal turned fighter; sent after hostile prey. */
public class EmeraldHorse extends Horse implements EmeraldUnit {
    public EmeraldHorse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    /** Horse health, speed and jump strength, plus the attack damage its melee needs. */
    public static AttributeSupplier.Builder createAttributes() {
        // Built from the plain mob attributes rather than the horse's, so every value is set here:
        // 22 health, 0.225 speed, 0.7 jump strength and 2 attack damage.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 22.0).m_22268_(Attributes.f_22279_, 0.225)
                .m_22268_(Attributes.f_22288_, 0.7).m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
