package com.example.villagefightsback.goal;

import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Targets the player the mob's village is aggressive toward, for as long as that
 * player stays the aggro player.
 */
public class VillageEnemyTargetGoal extends Goal {
	private final Mob mob;

	public VillageEnemyTargetGoal(final Mob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		return VillageEvents.getAggroPlayer(this.mob) != null;
	}

	@Override
	public void m_8056_() {
		this.mob.m_6710_(VillageEvents.getAggroPlayer(this.mob));
	}

	@Override
	public boolean m_8045_() {
		// Stop once the target is no longer the living aggro player.
		LivingEntity current = this.mob.m_5448_();
		return current instanceof Player && current.m_6084_() && VillageEvents.getAggroPlayer(this.mob) == current;
	}

	@Override
	public void m_8041_() {
		this.mob.m_6710_(null);
	}
}
