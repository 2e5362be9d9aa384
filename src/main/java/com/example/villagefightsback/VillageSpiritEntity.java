package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;
import com.mojang.serialization.Dynamic;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.DynamicGameEventListener;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Village Spirit: an Allay-bodied flyer that climbs to cruising height,
 * quarters away from players, monsters and existing brain nodes, and plants a
 * new Village Brain Node where the ground is quiet. On an errand it instead
 * flies to a memorial and raises the dead there.
 *
 * It keeps a three-phase sky tour (ascend / search / descend).
 */
public class VillageSpiritEntity extends Allay {

    public static final float SPIRIT_HEALTH = 10.0f;
    /** Reputation for the one who raised the spirit. */
    private static final int REVIVE_REWARD = 120;
    /** Cruising altitude above the heightmap. */
    private static final int CRUISE_HEIGHT = 10;
    /** Minimum time aloft before a site is judged. */
    private static final int MIN_SEARCH_TICKS = 400;

    /** If no quiet site turns up, settle anyway after this many ticks (1 min). */
    private static final int RELAX_TICKS = 1200;  // 60s
    /** Ticks without altitude gain before the climb counts as wedged. */
    private static final int WEDGED_TICKS = 10;
    /** Ticks of climbing before the search starts regardless. */
    private static final int ASCEND_TIMEOUT = 100;

    /** Hostile scan radius for site quarantine. */
    private static final int CLEAR_RADIUS = 10;
    /**
     * Ticks between site judgements and re-steering.
     */
    private static final int EVAL_INTERVAL = 20;
    private static final double SPEED = 0.22;
    /**
     * The box grows by this much on each side, so its corners reach farther than 24 blocks.
     */
    private static final double SENSE_RANGE = 24.0;
    private static final double NODE_REPEL_RANGE = 96.0;


    /**
     * Declaration order matters: the ordinal of each constant is what gets saved.
     */
    private enum Phase { ASCEND, SEARCH, DESCEND }

    private Phase phase = Phase.ASCEND;
    private BlockPos origin;
    /** Non-null on an errand: head for the memorial and raise the dead. */
    private BlockPos errand;
    private UUID reviver;
    private int airTicks;
    /**
     * A zero vector means no bearing yet. Checks use squared length against 1.0e-4.
     */
    private Vec3 heading = Vec3.f_82478_;
    /** Altitude as of the last tick - the wedge detector while ascending. */
    private double lastY = Double.NaN;
    private int wedgedTicks;

    public VillageSpiritEntity(EntityType<? extends VillageSpiritEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder m_218388_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, SPIRIT_HEALTH)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    public void setOrigin(BlockPos pos) {
        this.origin = pos.m_7949_();
    }

    public void setReviver(UUID reviver) {
        this.reviver = reviver;
    }

    /** A memorial to fly to and raise the dead at. */
    public void setErrand(BlockPos memorial) {
        this.errand = memorial.m_7949_();
        this.f_19804_.m_135381_(DATA_ERRAND, true);
    }

    public boolean isErrand() {
        return this.f_19804_.m_135370_(DATA_ERRAND);
    }

    private static final EntityDataAccessor<Boolean> DATA_ERRAND =
            SynchedEntityData.m_135353_(VillageSpiritEntity.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every spirit starts with the errand flag off; only setErrand turns it on, and nothing
        // here turns it off again.
        this.f_19804_.m_135372_(DATA_ERRAND, false);
    }

    @Override
    protected Brain<?> m_8075_(Dynamic<?> dynamic) {
        return m_5490_().m_22073_(dynamic);
    }

    @Override
    protected void m_8024_() {
        if (m_9236_() instanceof ServerLevel sl) {
            // The timing is added in finally, so a tick that throws is still profiled.
            long profileStart = ModProfiler.now();
            try { fly(sl); }
            finally { ModProfiler.add("village_spirit", profileStart); }
        }
    }

    // --- no healing, no effects, no interaction, no pickup -------------------

    @Override public void m_5634_(float amount) {}
    @Override public boolean m_7301_(MobEffectInstance instance) { return false; }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override public boolean m_7243_(ItemStack stack) { return false; }
    @Override public boolean m_21531_() { return false; }
    @Override public void m_213651_(BiConsumer<DynamicGameEventListener<?>, ServerLevel> consumer) {}
    /** Never despawns for distance. */
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    // --- the three-phase tour ------------------------------------------------

    private void fly(ServerLevel sl) {
        if (origin == null) origin = m_20183_();
        airTicks++;
        // An errand replaces the tour entirely, but airTicks still counts up.
        if (errand != null) { runErrand(sl); return; }

        switch (phase) {
            case ASCEND -> {
                int want = cruiseY(sl, m_20183_());
                // The climb ends within half a block of cruise height, or after 100 air ticks,
                // whichever comes first.
                if (m_20186_() >= want - 0.5 || airTicks > ASCEND_TIMEOUT) {
                    phase = Phase.SEARCH;
                    break;
                }
                // Wedged? If the climb has stalled for WEDGED_TICKS ticks,
                // something is overhead: drift sideways on a bearing while
                // still rising at half speed.
                boolean gaining = Double.isNaN(lastY) || m_20186_() > lastY + 0.01;
                // After spawn or load, lastY is NaN, so the first tick counts as gaining and the
                // stall count starts at zero.
                wedgedTicks = gaining ? 0 : wedgedTicks + 1;
                lastY = m_20186_();
                if (wedgedTicks >= WEDGED_TICKS) {
                    // The bearing is rolled when the stall first reaches 10 ticks with no bearing
                    // yet, then at 20, 40, 60 stalled ticks, and so on.
                    if (heading.m_82556_() < 1.0e-4 || wedgedTicks % (WEDGED_TICKS * 2) == 0) {
                        // Re-roll the bearing only periodically so the drift
                        // has time to clear the obstacle.
                        heading = new Vec3(f_19796_.m_188500_() * 2.0 - 1.0, 0.0,
                                f_19796_.m_188500_() * 2.0 - 1.0).m_82541_();
                    }
                    // While drifting, the spirit still rises at 0.11 blocks per tick, half of
                    // SPEED.
                    m_20334_(heading.f_82479_ * SPEED, SPEED * 0.5, heading.f_82481_ * SPEED);
                } else {
                    m_20334_(0, SPEED, 0);
                }
                f_19812_ = true;
                return;
            }
            case DESCEND -> { descend(sl); return; }
            case SEARCH -> { }
        }

        // SEARCH: cruise and judge the ground under every few ticks.
        if (airTicks % EVAL_INTERVAL == 0) {
            heading = steer(sl);
            // airTicks includes the climb, so the 400-tick minimum is counted from spawn, not from
            // the start of SEARCH.
            if (airTicks >= MIN_SEARCH_TICKS && siteIsGood(sl, sl.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, m_20183_()))) {
                phase = Phase.DESCEND;
                return;
            }
        }

        // Hold cruise altitude, gliding along the current bearing.
        int want = cruiseY(sl, m_20183_());
        // Vertical speed is 10% of the gap, clamped to plus or minus SPEED. For example, 5 blocks
        // low gives 0.5, clamped to 0.22, and 1 block low gives 0.1.
        double climb = Math.max(-SPEED, Math.min(SPEED, (want - m_20186_()) * 0.1));
        m_20334_(heading.f_82479_ * SPEED, climb, heading.f_82481_ * SPEED);
        f_19812_ = true;
        // Rotation is left alone when there is no bearing, since atan2(0, 0) would snap the yaw to
        // -90.
        if (heading.m_82556_() > 1.0e-4) {
            // This turns the flat bearing into degrees. For example, a pure +Z heading gives atan2
            // = 90, so the yaw is 0.
            float yRot = (float) (Math.atan2(heading.f_82481_, heading.f_82479_) * (180.0 / Math.PI)) - 90.0f;
            this.m_146922_(yRot);
            this.f_20883_ = this.m_146908_();
        }
    }

    // --- errand: raise the dead, then pass on --------------------------------

    private void runErrand(ServerLevel sl) {
        double dx = errand.m_123341_() + 0.5 - m_20185_();
        double dy = errand.m_123342_() + 0.9 - m_20186_();
        double dz = errand.m_123343_() + 0.5 - m_20189_();
        double d2 = dx * dx + dy * dy + dz * dz;
        // Arrival means being within 1.4 blocks of a point 0.9 above the memorial block. The
        // errand ends here whether or not anything was raised.
        if (d2 <= 1.4 * 1.4) {
            boolean raised = LimboScytheItem.raiseFromMemorial(sl, errand);
            sl.m_8767_(ParticleTypes.f_123748_, errand.m_123341_() + 0.5, errand.m_123342_() + 1.0,
                    errand.m_123343_() + 0.5, 30, 0.5, 0.6, 0.5, 0.02);
            sl.m_5594_(null, errand, SoundEvents.f_215676_, SoundSource.NEUTRAL, 1.0f, 1.2f);
            if (raised) TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] a Village Spirit raised the dead at {}.", errand);
            this.m_146870_();
            return;
        }
        // len is above 1.4 here, so the division cannot be by zero.
        double len = Math.sqrt(d2);
        // Fly straight at the memorial at cruise speed.
        m_20334_(dx / len * SPEED, dy / len * SPEED, dz / len * SPEED);
        f_19812_ = true;
        float yRot = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        this.m_146922_(yRot);
        this.f_20883_ = this.m_146908_();
    }

    // --- altitude and siting --------------------------------------------------

    private int cruiseY(ServerLevel sl, BlockPos at) {
        int ground = sl.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at.m_123341_(), at.m_123343_());
        return Math.min(ground + CRUISE_HEIGHT, sl.m_151558_() - 2);
    }

    /**
     * Steer away from players, monsters, existing brain nodes and the origin,
     * and gently toward animals.
     */
    private Vec3 steer(ServerLevel sl) {
        Vec3 here = m_20182_();
        Vec3 push = Vec3.f_82478_;
        AABB box = m_20191_().m_82400_(SENSE_RANGE);
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (e == this) continue;
            Vec3 away = here.m_82546_(e.m_20182_());
            // Squared distance is floored at 1, so an entity on the same spot gives a finite push.
            double d2 = Math.max(1.0, away.m_82556_());
            if (e instanceof Player || e instanceof Enemy) {
                // Players and monsters push it away hard.
                Vec3 out = away.m_82541_().m_82490_(6.0 / d2 * 64.0);
                push = push.m_82549_(out);
            } else if (e instanceof Animal) {
                // Animals draw it in gently.
                push = push.m_82546_(away.m_82541_().m_82490_(1.0 / d2 * SENSE_RANGE));
            }
        }
        // Never plant inside an existing village.
        if (sl.m_7654_() != null) {
            for (GlobalPos gp : BrainNodeData.get(sl.m_7654_()).blocks()) {
                // Nodes in other dimensions are ignored.
                if (!gp.m_122640_().equals(sl.m_46472_())) continue;
                Vec3 away = here.m_82546_(Vec3.m_82512_(gp.m_122646_()));
                double len = away.m_82553_();
                // Nodes beyond 96 blocks are ignored, and so are nodes almost exactly here, where
                // the direction is undefined.
                if (len > NODE_REPEL_RANGE || len < 1.0e-3) continue;
                // The repulsion falls off linearly from 8 at the node to 0 at 96 blocks; at 48
                // blocks it is 4.
                double s = (1.0 - len / NODE_REPEL_RANGE) * 8.0;
                push = push.m_82549_(away.m_82541_().m_82490_(s));
            }
        }
        // A steady push away from the origin while within 160 blocks of it.
        if (origin != null) {
            Vec3 away = here.m_82546_(Vec3.m_82512_(origin));
            double len = away.m_82553_();
            // The origin push is a flat 4 at any distance under 160, with no falloff.
            if (len > 1.0e-3 && len < 160.0) {
                push = push.m_82549_(away.m_82541_().m_82490_(4.0));
            }
        }
        // Only the horizontal part of the push is judged, because the result is flattened to a
        // bearing.
        if (push.f_82479_ * push.f_82479_ + push.f_82481_ * push.f_82481_ < 1.0e-6) {
            // Nothing around: keep the current bearing, or pick a random one.
            return heading.m_82556_() > 1.0e-4 ? heading
                    : new Vec3(f_19796_.m_188500_() * 2.0 - 1.0, 0, f_19796_.m_188500_() * 2.0 - 1.0).m_82541_();
        }
        Vec3 flat = new Vec3(push.f_82479_, 0, push.f_82481_);
        return flat.m_82541_();
    }

    /**
     * Any site is good once RELAX_TICKS have passed; before that, a site is
     * good when nothing hostile and no alien block is within CLEAR_RADIUS.
     */
    private boolean siteIsGood(ServerLevel sl, BlockPos at) {
        // Past 1200 air ticks, the first site judged is accepted.
        if (airTicks >= RELAX_TICKS) return true;
        AABB box = new AABB(at).m_82400_(CLEAR_RADIUS);
        if (!sl.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e instanceof Enemy).isEmpty()) {
            return false;
        }
        // And no alien blocks in the loaded sphere around it.
        int r2 = CLEAR_RADIUS * CLEAR_RADIUS;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // The scan samples every second block on each axis, which gives 11 values per axis and at
        // most 1331 points, keeping those within the radius.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx += 2)
            for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz += 2)
                for (int dy = -CLEAR_RADIUS; dy <= CLEAR_RADIUS; dy += 2) {
                    if (dx * dx + dy * dy + dz * dz > r2) continue;
                    m.m_122178_(at.m_123341_() + dx, at.m_123342_() + dy, at.m_123343_() + dz);
                    // Positions that fail sl.m_46749_ are skipped and never count against the
                    // site.
                    if (sl.m_46749_(m) && BlockMatcher.isAlien(sl.m_8055_(m))) return false;
                }
        return true;
    }

    // --- land, plant, discharge ------------------------------------------------

    private void descend(ServerLevel sl) {
        BlockPos floor = floorUnder(sl, m_20183_());
        // The spirit goes back to SEARCH, and the next 20-tick judgement picks a site again.
        if (floor == null) { phase = Phase.SEARCH; return; } // no floor found: keep looking
        // The spirit sinks at SPEED until it is within 1.2 blocks of the floor block's y.
        if (m_20186_() > floor.m_123342_() + 1.2) {
            m_20334_(0, -SPEED, 0);
            f_19812_ = true;
            return;
        }
        found(sl, floor.m_7494_()); // the node sits on the floor
    }

    private BlockPos floorUnder(ServerLevel sl, BlockPos from) {
        BlockPos.MutableBlockPos m = from.m_122032_();
        // The scan goes at most 40 steps down and stops at sl.m_141937_().
        for (int i = 0; i < 40 && m.m_123342_() > sl.m_141937_(); i++) {
            m.m_122184_(0, -1, 0);
            // Hitting a position that fails sl.m_46749_ aborts the scan instead of skipping past
            // it.
            if (!sl.m_46749_(m)) return null;
            BlockState s = sl.m_8055_(m);
            if (s.m_280555_()) return m.m_7949_();
        }
        return null;
    }

    private void found(ServerLevel sl, BlockPos at) {
        // A node is never planted inside a foreign structure zone or a blocked marker zone.
        if (StructureZones.get(sl)
                .intersectsForeign(at.m_123341_(), at.m_123342_(), at.m_123343_(),
                        at.m_123341_(), at.m_123342_(), at.m_123343_())
                || MarkerZones.get(sl)
                .blocked(at.m_123341_(), at.m_123342_(), at.m_123343_())) {
            // A refused spot sends the spirit back to SEARCH rather than planting elsewhere on the
            // spot.
            phase = Phase.SEARCH;
            return;
        }
        // flags 3: update neighbours and send to clients
        sl.m_7731_(at, ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_(), 3);
        sl.m_8767_(ParticleTypes.f_123748_, at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5,
                30, 0.6, 0.6, 0.6, 0.0);
        sl.m_5594_(null, at, SoundEvents.f_215676_, SoundSource.NEUTRAL, 1.0f, 1.0f);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] a Village Spirit founded a new village at {} after {}s aloft.",
                at, airTicks / 20);

        if (reviver != null) {
            // The reviver is found by UUID; if no player matches, no reward is given.
            ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(reviver);
            if (p != null) ReputationData.get(sl.m_7654_()).add(p, REVIVE_REWARD,
                    "brought a village back to life");
        }
        this.m_146870_();
    }

    // --- persistence -------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpiritPhase", phase.ordinal());
        tag.m_128405_("SpiritAirTicks", airTicks);
        // A null origin is simply not written. On load it stays null, and fly() then re-seeds it
        // from the current position.
        if (origin != null) tag.m_128356_("SpiritOrigin", origin.m_121878_());
        if (reviver != null) tag.m_128362_("SpiritReviver", reviver);
        if (errand != null) tag.m_128356_("SpiritErrand", errand.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        Phase[] all = Phase.values();
        int i = tag.m_128451_("SpiritPhase");
        // The phase is stored by enum ordinal, so reordering Phase changes what saved spirits
        // resume in; an out-of-range value falls back to ASCEND.
        phase = i >= 0 && i < all.length ? all[i] : Phase.ASCEND;
        // airTicks is saved so that the minimum-search and relax timers carry on across reloads
        // instead of restarting.
        airTicks = tag.m_128451_("SpiritAirTicks");
        origin = tag.m_128441_("SpiritOrigin") ? BlockPos.m_122022_(tag.m_128454_("SpiritOrigin")) : null;
        // This goes through setErrand so that loading restores the synced errand flag as well as
        // the position.
        if (tag.m_128441_("SpiritErrand")) setErrand(BlockPos.m_122022_(tag.m_128454_("SpiritErrand")));
        reviver = tag.m_128403_("SpiritReviver") ? tag.m_128342_("SpiritReviver") : null;
    }
}
