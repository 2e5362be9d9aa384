package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeEvents;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.NightmareRaid;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.infection.MinerRole;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Keeps a mob that is merely <i>stuck</i> from standing still forever.
 *
 * <p>Every {@value #SAMPLE_TICKS} ticks the goal compares the mob's block position
 * against the last sample. After {@value #STUCK_SAMPLES} held samples a mob wedged in
 * a pit is rescued; after {@value #ANY_SAMPLES} held samples any mob is. Test mode
 * uses {@value #TEST_SAMPLES} samples for both.</p>
 *
 * <p>The rescue moves the mob to a free spot near the nearest brain node within
 * {@value #NODE_RANGE} blocks. When no spot is found, the goal waits
 * {@value #RETRY_TICKS} ticks before trying again.</p>
 *
 * <p>Mobs that stand still on purpose — riding, leashed, hunting, a baby, sleeping,
 * trading, at their job site, building, mining, expanding or founding — are skipped.</p>
 */
public class UnstickVillagerGoal extends Goal {

	private static final int SAMPLE_TICKS = 40;
	private static final int STUCK_SAMPLES = 15;
	private static final int ANY_SAMPLES = STUCK_SAMPLES * 2;
	/** Stuck samples required in test mode. */
	private static final int TEST_SAMPLES = 3;
	private static final int PIT_DEPTH = 3;
	/** How long before another rescue is tried after a rescue or a failed search. */
	private static final int RETRY_TICKS = 1_200;
	private static final double NODE_RANGE = 100.0;

	private final PathfinderMob mob;
	/**
	 * Starting at Integer.MIN_VALUE keeps the first sample from ever counting as held.
	 */
	private int lastX = Integer.MIN_VALUE;
	private int lastY;
	private int lastZ;
	private int sameSamples;
	private int nextTryTick;
	private BlockPos rescue;

	public UnstickVillagerGoal(final PathfinderMob mob) {
		this.mob = mob;
		// With no flags, this goal never blocks movement or look goals.
		this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
	}

	@Override
	public boolean m_8036_() {
		// Samples every 40 ticks: 15 held samples is 600 ticks (30 s) for a pit, 30 samples is
		// 1,200 ticks (60 s) for any mob.
		if (this.mob.f_19797_ % SAMPLE_TICKS != 0) return false;
		// Back off after a rescue or a failed search.
		if (this.mob.f_19797_ < this.nextTryTick) return false;
		int x = this.mob.m_146903_();
		int y = this.mob.m_146904_();
		int z = this.mob.m_146907_();
		// One block of vertical wobble is settling, not being wedged.
		boolean held = x == this.lastX && z == this.lastZ && Math.abs(y - this.lastY) <= 1;
		this.lastX = x;
		this.lastY = y;
		this.lastZ = z;
		if (!held) {
			this.sameSamples = 0;
			return false;
		}
		this.sameSamples++;
		// Test mode uses the short sample count for both tiers.
		boolean test = Config.unstickTestMode();
		int pitAt = test ? TEST_SAMPLES : STUCK_SAMPLES;
		// After the longer wait any stuck mob is rescued, pit or not.
		int anyAt = test ? TEST_SAMPLES : ANY_SAMPLES;
		// Equality means the pit check runs once, at exactly the pit count; from then on nothing
		// happens until the any-mob count. In test mode both counts are 3, so the pit check is
		// skipped.
		boolean pitTier = this.sameSamples == pitAt;
		boolean anyTier = this.sameSamples >= anyAt;
		if (!pitTier && !anyTier) return false;
		// On a non-server level the count is kept, so it keeps climbing.
		if (this.mob.m_9236_() instanceof ServerLevel level) {
			if (this.busyOnPurpose()) {
				this.sameSamples = 0;
				return false;
			}
			// A failed pit check keeps the count, so the mob still reaches the any-mob tier later.
			if (!anyTier && !this.inAPit(level, x, y, z)) return false;
			GlobalPos node = BrainNodeEvents.nearestNodeTo(level, this.mob.m_20183_(), NODE_RANGE);
			// With no node in range the count restarts from zero and no back-off is set, so the
			// full wait begins again.
			if (node == null) {
				this.sameSamples = 0;
				return false;
			}
			this.rescue = BrainNodeEvents.nearestFit(level, node.m_122646_(), this.mob.m_6095_(), 5);
			if (this.rescue == null) {
				// No free spot within five of the node; try again later.
				this.sameSamples = 0;
				this.nextTryTick = this.mob.f_19797_ + RETRY_TICKS;
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean m_8045_() {
		// Returning false makes the rescue a single step run once on start.
		return false;
	}

	@Override
	public void m_8056_() {
		if (this.rescue == null) return;
		// Wake a sleeping villager before moving it.
		if (this.mob instanceof Villager villager && villager.m_5803_()) villager.m_5796_();
		// Drop the path that led into the wedge.
		this.mob.m_21573_().m_26573_();
		// Adding 0.5 centres the mob on the block. Yaw is kept and pitch is levelled.
		this.mob.m_7678_(this.rescue.m_123341_() + 0.5, this.rescue.m_123342_(), this.rescue.m_123343_() + 0.5, this.mob.m_146908_(), 0.0F);
		this.mob.f_19789_ = 0.0F;
		TheVillageFightsBack.LOGGER.info(
			"[The Village Fights Back] {} had not moved for {}s; the brain node pulled it back to {}.",
			this.mob.m_6095_().m_20676_().getString(),
			this.sameSamples * SAMPLE_TICKS / 20,
			this.rescue
		);
		this.sameSamples = 0;
		// Wait before trying again.
		this.nextTryTick = this.mob.f_19797_ + RETRY_TICKS;
		this.rescue = null;
	}

	/**
	 * Whether standing still is what the mob is supposed to be doing.
	 */
	private boolean busyOnPurpose() {
		// Riding or leashed mobs are moved by something else.
		if (this.mob.m_20159_() || this.mob.m_21523_()) return true;
		// A mob hunting in a nightmare raid is left alone.
		if (NightmareRaid.isHunting(this.mob)) return true;
		if (!(this.mob instanceof Villager villager)) return false;
		if (villager.m_6162_() || villager.m_5803_() || villager.m_35306_()) return true;
		Optional<GlobalPos> jobSite = villager.m_6274_().m_21952_(MemoryModuleType.f_26360_);
		if (jobSite.isPresent() && jobSite.get().m_122646_().m_123331_(villager.m_20183_()) <= 9.0) return true;
		if (BuilderRole.isBuilder(villager) || MinerRole.isMiner(villager)) return true;
		return villager.getPersistentData().m_128471_("vgun_expansion")
			|| villager.getPersistentData().m_128471_("vgun_founding");
	}

	/**
	 * Whether the mob stands at least {@value #PIT_DEPTH} blocks below the surface
	 * with solid blocks on all four sides at head height.
	 */
	private boolean inAPit(final ServerLevel level, final int x, final int y, final int z) {
		// The surface must be at least three blocks above the feet, e.g. surface 70 and y 66 gives
		// 4, which counts as a pit.
		if (level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - y < PIT_DEPTH) return false;
		BlockPos head = new BlockPos(x, y + 1, z);
		return level.m_8055_(head.m_122029_()).m_280555_()
			&& level.m_8055_(head.m_122024_()).m_280555_()
			&& level.m_8055_(head.m_122012_()).m_280555_()
			&& level.m_8055_(head.m_122019_()).m_280555_();
	}
}
