package com.example.villagefightsback;

import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.goal.AxeCombatGoal;
import com.example.villagefightsback.goal.BuilderDefenseGoal;
import com.example.villagefightsback.goal.CobwebCutGoal;
import com.example.villagefightsback.goal.MinerGoal;
import com.example.villagefightsback.goal.StoneAxeDefenseGoal;
import com.example.villagefightsback.goal.TntFleeGoal;
import com.example.villagefightsback.goal.UnstickVillagerGoal;
import com.example.villagefightsback.goal.VillageEnemyTargetGoal;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MinerRole;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The village's own mobs: the goals villagers, guards and golems get when they join a level, their
 * role tags restored, miners promoted around stage-2 nodes, the defender weapons and the stage
 * upgrades, and whom a village mob may still fight.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageEvents {
    /**
     * Static event handlers only; never instantiated.
     */
    private VillageEvents() {}

    /** How far a village mob sees an enemy of the village on its own. */
    private static final double AGGRO_RANGE = 24.0;
    /**
     * Used only when the wall goal is added on its own, after the mob has joined.
     */
    private static final int WALL_BUILD_PRIORITY = 4;
    /** Miners are promoted every 10 seconds, up to one per stage around each node. */
    private static final int MINER_INTERVAL = 200;
    /**
     * Looked up by name at use; if it is absent from the registry, a villager gets no axe.
     */
    private static final ResourceLocation STONE_AXE = new ResourceLocation("minecraft", "stone_axe");

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Only server-side pathfinding mobs get goals.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof PathfinderMob mob)) return;
        boolean golem = mob instanceof IronGolem, guard = Factions.isGuard(mob);
        // The mob must belong to the village and also be a villager, golem or guard.
        if (!Factions.isVillage(mob) || !(mob instanceof Villager || golem || guard)) return;
        // The mod's gate path type gets cost 0, so these mobs path through village gates.
        mob.m_21441_(ModPathTypes.VILLAGE_GATE, 0.0F);
        GoalSelector goals = mob.f_21345_;
        if (mob instanceof Villager v) {
            VillagerRoleTags.restore(v);
            // Join runs again each time the mob enters a level, including loads from disk. The add
            // helper keeps these goals from stacking up.
            add(goals, 0, new TntFleeGoal(v));
            add(goals, 1, new BuilderDefenseGoal(v));
            // Exactly one of the two axe goals is added on join. A later upgrade adds the combat
            // goal without removing the stone-axe one.
            if (UpgradeState.isUpgraded(v)) add(goals, 2, new AxeCombatGoal(v));
            else add(goals, 3, new StoneAxeDefenseGoal(v));
            add(goals, 4, new MinerGoal(v));
        } else {
            // Golems and guards get the enemy goal as a target goal, not a behaviour goal.
            add(mob.f_21346_, 1, new VillageEnemyTargetGoal(mob));
        }
        // A guard gets both the goal above and this one.
        if (guard) add(goals, 1, new CobwebCutGoal(mob));
        // Golems are the only ones left without the unstick goal.
        if (!golem) add(goals, 6, new UnstickVillagerGoal(mob));
    }

    private static boolean has(GoalSelector goals, Class<?> kind) {
        // Matches by exact class or subclass. One goal of a kind per selector, whatever its
        // priority.
        return goals.m_148105_().stream().anyMatch(w -> kind.isInstance(w.m_26015_()));
    }

    private static void add(GoalSelector goals, int priority, Goal goal) {
        // A goal already present keeps its original priority; the new one is dropped.
        if (!has(goals, goal.getClass())) goals.m_25352_(priority, goal);
    }

    /** Gives the villager the wall-building goal unless it has it. */
    public static void ensureWallBuildGoal(Villager v) {
        if (!has(v.f_21345_, WallBuild.BuildGoal.class)) v.f_21345_.m_25352_(WALL_BUILD_PRIORITY, new WallBuild.BuildGoal(v));
    }

    /** Around each loaded node from stage 2 with rich blocks near it, villagers become miners. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        // Every 200 ticks: ten seconds at twenty ticks a second.
        if (server.m_129921_() % MINER_INTERVAL != 0) return;
        BrainNodeData data = BrainNodeData.get(server);
        // Iterates a copy, so a node set changed while villagers are promoted cannot break the
        // loop.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            int stage = data.econ(gp).getLevel();
            ServerLevel level = server.m_129880_(gp.m_122640_());
            BlockPos at = gp.m_122646_();
            // Needs stage 2 or more, a loaded level and chunk, and a rich block within the income
            // radius.
            if (stage < 2 || level == null || !level.m_46749_(at)
                    || InfectionData.get(level).nearestRich(at, BrainNodeEvents.INCOME_RADIUS) == null) continue;
            List<Villager> near = level.m_6443_(Villager.class, new AABB(at).m_82400_(BrainNodeEvents.INCOME_RADIUS),
                    LivingEntity::m_6084_);
            // Miners already present count toward the cap, so a stage-3 node holds at most three.
            long miners = near.stream().filter(MinerRole::isMiner).count();
            for (Villager v : near) {
                if (miners >= stage) break;
                CompoundTag d = v.getPersistentData();
                // Builders and villagers flagged for expansion or founding are never taken.
                // Neither is any villager that fails the other checks.
                if (!MinerRole.eligible(v) || v.m_6162_() || BuilderRole.isBuilder(v)
                        || d.m_128471_("vgun_expansion") || d.m_128471_("vgun_founding")) continue;
                MinerRole.promote(v);
                // Counted only if the promotion actually took.
                if (MinerRole.isMiner(v)) miners++;
            }
        }
    }

    /**
     * The player the mob's village is angry at: the raid target stamped on the mob while it lasts,
     * else the nearest enemy of the village within sight range. Null when there is none.
     */
    public static Player getAggroPlayer(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return null;
        CompoundTag d = mob.getPersistentData();
        // The stamp counts only until its expiry in level time. After that, or if the player is
        // offline, dead or in another level, the nearest threat is used.
        if (d.m_128403_("vgun_aggro_uuid") && d.m_128454_("vgun_aggro_until") > level.m_46467_()) {
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(d.m_128342_("vgun_aggro_uuid"));
            if (p != null && p.m_6084_() && p.m_9236_() == level) return p;
        }
        Player best = null;
        // Squared distance, so 24 blocks becomes 576 with no square root.
        double bestSqr = AGGRO_RANGE * AGGRO_RANGE;
        for (ServerPlayer p : level.m_6907_()) {
            double distSqr = mob.m_20280_(p);
            // Uses <=, so of two players at the same distance the later one in the list wins.
            if (distSqr <= bestSqr && p.m_6084_() && Factions.isVillageThreat(p)) {
                bestSqr = distSqr;
                best = p;
            }
        }
        return best;
    }

    /** True when the villager stands inside its node's finished wall and the target outside it. */
    public static boolean beyondHomeWall(Villager v, LivingEntity target) {
        if (target == null || !(v.m_9236_() instanceof ServerLevel level)) return false;
        GlobalPos home = BrainNodeEvents.nearestNodeTo(level, v.m_20183_(), BrainNodeEvents.INCOME_RADIUS);
        if (home == null) return false;
        WallPlan plan = BrainNodeData.get(level.m_7654_()).getWallPlan(home);
        // Needs a finished wall plan; while the wall is unfinished this is always false.
        return plan != null && plan.isComplete() && plan.contains(v.m_20183_()) && !plan.contains(target.m_20183_());
    }

    /** The target is alive, still a village threat and not spared. */
    public static boolean mayStillAttack(LivingEntity target) {
        // Sparing overrides the threat test.
        return target != null && target.m_6084_() && Factions.isVillageThreat(target)
                && !Factions.isSparedByVillage(target);
    }

    /** Puts the villager's defender weapon back in its hand. */
    public static void restoreDefenderWeapon(Villager v) {
        equip(v);
    }

    /**
     * The stage upgrade: a stage-2 guard takes up a mace, upgraded units the Alien Slasher and
     * stage-4 units the Alien Eradicator; an upgraded villager fights with the axe's full strength.
     */
    public static void applyUpgrade(LivingEntity e) {
        if (!(e instanceof Mob m)) return;
        equip(m);
        // The add helper skips this if the villager already has the goal.
        if (m instanceof Villager v && UpgradeState.isUpgraded(v)) add(v.f_21345_, 2, new AxeCombatGoal(v));
    }

    private static void equip(Mob m) {
        // The first test that holds picks the weapon: stage 4, then upgraded, then the villager's
        // stone axe, else the mace.
        Item want = UpgradeState.isStage4(m) ? ModItems.ALIEN_ERADICATOR.get()
                : UpgradeState.isUpgraded(m) ? ModItems.ALIEN_SLASHER.get()
                : m instanceof Villager ? ForgeRegistries.ITEMS.getValue(STONE_AXE) : ModItems.MACE.get();
        // Nothing happens if the weapon is missing or already held, so repeated calls do not reset
        // it.
        if (want == null || m.m_21205_().m_150930_(want)) return;
        m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(want));
        // The main-hand slot's chance value is set to 0 along with the new weapon.
        m.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    /** A Defender Golem takes the golem's place. */
    public static void convertToDefenderGolem(IronGolem golem) {
        replace(golem, ModEntities.DEFENDER_GOLEM.get(), false);
    }

    /** A Gigachad Golem, upgraded, takes the golem's place. */
    public static void convertToGigachad(IronGolem golem) {
        replace(golem, ModEntities.GIGACHAD_GOLEM.get(), true);
    }

    private static void replace(IronGolem old, EntityType<? extends IronGolem> type, boolean upgraded) {
        if (!(old.m_9236_() instanceof ServerLevel level)) return;
        IronGolem g = type.m_20615_(level);
        // If the new entity cannot be made, the old golem stays.
        if (g == null) return;
        g.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        // Finalised as a conversion at the old golem's position.
        g.m_6518_(level, level.m_6436_(old.m_20183_()), MobSpawnType.CONVERSION, null, null);
        if (old.m_8077_()) {
            // Only a named golem passes its name and the second value on to the new one.
            g.m_6593_(old.m_7770_());
            g.m_20340_(old.m_20151_());
        }
        // Marked before it is added, so it joins the level already upgraded.
        if (upgraded) UpgradeState.setUpgraded(g);
        level.m_7967_(g);
        // The old golem goes only after the new one is in the level.
        old.m_146870_();
    }
}
