package com.example.villagefightsback.goal;

import com.example.villagefightsback.NightmareRaid;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Chases the player a nightmare raid has this mob hunting, moving toward him in legs of at most
 *  WAYPOINT blocks and swiping at him when within reach. */
public class NightmareHuntGoal extends Goal {
    private static final double WAYPOINT = 16.0;
    private static final double SPEED = 1.15;
    private static final int REPATH_TICKS = 10;
    private static final double REACH_SQR = 4.0;
    private static final float DAMAGE = 5.0F;   // 2.5 hearts
    private static final int SWING_TICKS = 20;

    private final PathfinderMob mob;
    private int cooldown;
    private int swingCooldown;

    public NightmareHuntGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return NightmareRaid.isHunting(mob) && NightmareRaid.huntedBy(mob) != null;
    }

    @Override
    public boolean m_8045_() { return m_8036_(); }

    @Override
    public void m_8037_() {
        // Villagers wake up and drop the brain memory that would compete with the hunt.
        if (mob instanceof Villager villager) {
            if (villager.m_5803_()) villager.m_5796_();
            villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);
        }
        Player quarry = NightmareRaid.huntedBy(mob);
        if (quarry == null) return;

        // Swipe on its own cadence, independent of repathing.
        if (--swingCooldown <= 0 && mob.m_20280_(quarry) <= REACH_SQR) {
            swingCooldown = SWING_TICKS;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            quarry.m_6469_(mob.m_269291_().m_269333_(mob), DAMAGE);
        }

        if (--cooldown > 0) return;
        cooldown = REPATH_TICKS;

        if (mob.m_20280_(quarry) <= REACH_SQR) return;   // in reach: no need to move

        Vec3 to = quarry.m_20182_().m_82546_(mob.m_20182_());
        double length = to.m_82553_();
        Vec3 aim = length <= WAYPOINT
                ? quarry.m_20182_()
                : mob.m_20182_().m_82549_(to.m_82490_(WAYPOINT / length));
        mob.m_21573_().m_26519_(aim.f_82479_, aim.f_82480_, aim.f_82481_, SPEED);
    }
}
