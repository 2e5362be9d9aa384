/*
 * On each server-side living tick, a Mob other than an UnleashedBrainNodeEntity is checked for
 * standing on an ELEGANT_STAND block, and a display mode is switched on or off. A boolean in the
 * mob's persistent data marks display mode. Entering it sets that marker, calls m_21557_(true) and
 * m_21530_(), and stops navigation. From then on, every tick turns the mob toward the nearest
 * player in range. Stepping off clears the marker and calls m_21557_(false).
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ElegantStandEvents {
    /**
     * This key holds the display marker in persistent data; it counts as displayed only while
     * m_21525_() is also true.
     */
    private static final String NBT_DISPLAYED = "vgun_on_elegant_stand";

    /**
     * This is the radius given to the nearest-player lookup. With no player inside it, the mob
     * keeps its current rotation.
     */
    private static final double FACE_RANGE = 48.0;

    private ElegantStandEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) {
            return;
        }
        // the unleashed brain node is never put on display
        if (mob instanceof UnleashedBrainNodeEntity) {
            return;
        }

        // mobs not yet displayed are only checked every 8 ticks
        boolean displayed = mob.m_21525_() && mob.getPersistentData().m_128471_(NBT_DISPLAYED);
        // f_19797_ & 7 is zero only when its low three bits are clear, as at 0, 8 or 16.
        // Undisplayed mobs are therefore checked one tick in eight, while displayed ones are
        // checked every tick and leave display mode as soon as they step off.
        if (!displayed && (mob.f_19797_ & 7) != 0) {
            return;
        }

        boolean onStand = isOnStand(mob);
        if (onStand) {
            if (!displayed) {
                // Frozen statue: no AI, no movement.
                mob.getPersistentData().m_128379_(NBT_DISPLAYED, true);
                mob.m_21557_(true);
                mob.m_21530_();
                mob.m_21573_().m_26573_();
            }
            facePlayer(mob);
        } else if (displayed) {
            // Off the stand — AI comes back.
            mob.getPersistentData().m_128379_(NBT_DISPLAYED, false);
            mob.m_21557_(false);
        }
    }

    private static boolean isOnStand(Mob mob) {
        // The block sampled is 0.1 below the bottom of the bounding box, at the mob's x and z. A
        // box bottom at y 65.0 tests y 64.9, which is block 64.
        BlockPos feet = BlockPos.m_274561_(mob.m_20185_(), mob.m_20191_().f_82289_ - 0.1, mob.m_20189_());
        return mob.m_9236_().m_8055_(feet).m_60713_(ModBlocks.ELEGANT_STAND.get());
    }

    /**
     * The statue turns to watch the nearest player.
     */
    private static void facePlayer(Mob mob) {
        // no steering at all — the statue stands dead still
        mob.m_20334_(0.0, 0.0, 0.0);
        Player player = mob.m_9236_().m_45930_(mob, FACE_RANGE);
        if (player == null) {
            return;
        }
        double dx = player.m_20185_() - mob.m_20185_();
        double dz = player.m_20189_() - mob.m_20189_();
        // The m_14136_(dz, dx) result is converted from radians to degrees and then shifted by 90.
        // For example, a result of π/2 becomes 90 degrees, giving a yaw of 0.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        mob.m_146922_(yaw);
        // The same yaw is written to five more rotation fields so that all of them hold one value.
        mob.f_19859_ = yaw;
        mob.f_20883_ = yaw;
        mob.f_20884_ = yaw;
        mob.f_20885_ = yaw;
        mob.f_20886_ = yaw;
        double dy = player.m_20188_() - mob.m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Pitch is the negated degree value, so a result of π/4 gives a pitch of -45.
        float pitch = (float) -(Mth.m_14136_(dy, horizontal) * (180.0 / Math.PI));
        mob.m_146926_(pitch);
        mob.f_19860_ = pitch;
    }
}
