package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A rocket: flies straight on its own thrust, without gravity, and explodes on whatever it hits.
 * A fired rocket hurts what is near the blast and leaves the blocks be; a rocket of an air strike
 * falls from the sky and blasts everything within {@link AirStrikeManager#CLEAR_RADIUS} of where it
 * lands, blocks included.
 */
public class RocketEntity extends ThrowableItemProjectile {
    /**
     * Blocks per tick for a fired rocket.
     */
    private static final double SPEED = 1.5;
    /** The fall speed AirStrikeManager counts on. */
    static final double FALL_SPEED = 2.5;
    /**
     * A fired rocket hurts entities within about six blocks.
     */
    private static final float POWER = 3.0F;
    /** An explosion hurts entities within twice its power. */
    private static final float SKY_POWER = AirStrikeManager.CLEAR_RADIUS / 2.0F;
    /**
     * 200 ticks is ten seconds; an older rocket bursts where it is.
     */
    private static final int MAX_AGE = 200;

    private boolean fromSky;
    /** Who fired it, if anyone. */
    private LivingEntity shooter;

    public RocketEntity(EntityType<? extends RocketEntity> type, Level level) {
        super(type, level);
        // Turns gravity off, so the thrust in the tick sets the path alone.
        this.m_20242_(true);
    }

    /** Fires a rocket at the middle of the target. */
    public static void fire(LivingEntity shooter, LivingEntity target) {
        RocketEntity r = new RocketEntity(ModEntities.ROCKET.get(), shooter.m_9236_());
        // The shooter is set before launch and spawning, so the burst colour is known from the
        // first tick.
        r.shooter = shooter;
        BulletEntity.launchAt(r, shooter, target, SPEED);
        shooter.m_9236_().m_7967_(r);
    }

    /** Drops an air-strike rocket straight down from (x, y, z). */
    public static void dropFromSky(ServerLevel level, double x, double y, double z) {
        RocketEntity r = new RocketEntity(ModEntities.ROCKET.get(), level);
        r.m_6034_(x, y, z);
        r.m_20256_(new Vec3(0.0, -FALL_SPEED, 0.0));
        // This flag picks both the fall speed and the block-breaking blast.
        r.fromSky = true;
        level.m_7967_(r);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.ROCKET.get();
    }

    @Override
    public void m_8119_() {
        // Thrust: the rocket keeps the speed it was sent off with.
        Vec3 v = this.m_20184_();
        // A zero velocity is left as is, since it has no direction to scale. Otherwise the speed
        // is reset to its constant each tick, so drag cannot slow the rocket.
        if (v.m_82553_() > 0.0) this.m_20256_(v.m_82541_().m_82490_(fromSky ? FALL_SPEED : SPEED));
        super.m_8119_();
        // The removed check stops a rocket that already hit something in this tick from bursting
        // twice.
        if (!this.m_213877_() && this.f_19797_ > MAX_AGE) explode();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        explode();
    }

    private void explode() {
        // Only the server makes the explosion. A client copy does nothing here and is not removed
        // by this method.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        // A fired rocket breaks no blocks. A sky rocket breaks them the way TNT does, to a radius
        // matching CLEAR_RADIUS.
        level.m_255391_(this, x, y, z, fromSky ? SKY_POWER : POWER, false,
                fromSky ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
        // A gigachad's rocket bursts in its own colour.
        if (shooter instanceof GigachadGolemEntity g) {
            // One particle of the shooter's colour, green when the shooter is also an emerald
            // unit.
            level.m_8767_((g instanceof EmeraldUnit ? ModParticles.GIGACHAD_EXPLOSION_GREEN
                    : ModParticles.GIGACHAD_EXPLOSION).get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Removed after every burst, so one rocket explodes only once.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
