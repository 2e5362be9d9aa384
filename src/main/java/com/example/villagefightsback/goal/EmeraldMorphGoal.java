package com.example.villagefightsback.goal;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.LimboBanishFx;

import java.util.EnumSet;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Generic emerald-mob morph trigger: after spending {@code threshold} ticks in
 * the matching medium (in water, or out of it), the host is converted in place
 * — same position, same rotation, name preserved — into a mob of the target
 * type, tagged as uncapped.
 */
public class EmeraldMorphGoal extends Goal {
    /** Ticks outside the medium are forgiven (hops, bumps against banks). */
    private static final int GRACE = 40;

    private final Mob mob;
    private final Supplier<? extends EntityType<? extends Mob>> target;
    private final boolean whenInWater;
    private final int threshold;
    private int ticks;
    private int outTicks;

    public EmeraldMorphGoal(Mob mob,
                            Supplier<? extends EntityType<? extends Mob>> target,
                            boolean whenInWater, int threshold) {
        this.mob = mob;
        this.target = target;
        this.whenInWater = whenInWater;
        this.threshold = threshold;
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return mob.m_6084_();
    }

    @Override
    public boolean m_183429_() {
        return true; // tick every game tick
    }

    @Override
    public void m_8056_() {
        ticks = 0;
        outTicks = 0;
    }

    private boolean triggering() {
        return whenInWater == mob.m_20069_();
    }

    @Override
    public void m_8037_() {
        if (triggering()) {
            ticks++;
            outTicks = 0;
        } else if (++outTicks > GRACE) {
            ticks = 0;
        }
        if (ticks < threshold) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        // Emerald mobs disabled in the config: reset and wait.
        if (!Config.emeraldMobsEnabled()) {
            ticks = 0;
            return;
        }
        Mob morphed = target.get().m_20615_(level);
        if (morphed == null) {
            ticks = 0; // creation failed: start counting again
            return;
        }
        // Same position and rotation as the host.
        morphed.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                mob.m_146908_(), mob.m_146909_());
        morphed.m_6518_(level, level.m_6436_(mob.m_20183_()),
                MobSpawnType.CONVERSION, null, null);
        // Exempt the new mob from the population cap.
        morphed.getPersistentData().m_128379_("tvfb_uncapped", true);
        if (mob.m_8077_()) { // keep the nametag across the transformation
            morphed.m_6593_(mob.m_7770_());
            morphed.m_20340_(mob.m_20151_());
        }
        morphed.m_21153_(morphed.m_21233_()); // full health
        // Lime banish effect on the host.
        LimboBanishFx.startLime(mob);
        level.m_7967_(morphed);
        mob.m_146870_(); // remove the host
    }
}
