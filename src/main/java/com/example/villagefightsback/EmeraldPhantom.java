package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Flying emerald hunter. Not a PathfinderMob, so it has its own plain attack: it dives at its target and bites. */
public class EmeraldPhantom extends Phantom implements EmeraldUnit {
    private static final double SPEED = 0.5;

    public EmeraldPhantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (closeIn(this, SPEED) && f_19797_ % 20 == 0) m_7327_(m_5448_());
    }

    // no sun-burn
    @Override
    protected boolean m_21527_() {
        return false;
    }

    /**
     * The plain attack move of a flying unit: flies it straight at the middle of its target, facing
     * it. True when the target is within reach.
     */
    static boolean closeIn(Mob mob, double speed) {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        Vec3 to = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0).m_82546_(mob.m_20182_());
        mob.m_20256_(to.m_82541_().m_82490_(speed));
        mob.f_19812_ = true;
        mob.m_146922_((float) (Math.atan2(to.f_82481_, to.f_82479_) * (180.0 / Math.PI)) - 90.0f);
        mob.f_20883_ = mob.m_146908_();
        double reach = (mob.m_20205_() + t.m_20205_()) / 2 + 1.0;
        return to.m_82553_() <= reach;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 6.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
