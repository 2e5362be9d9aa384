package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.AABB;

/**
 * Placement for the things a node brings into the world: golems, guards and
 * wall defenders. Every spawn goes to a spot where the entity fits without
 * colliding, found by {@link #spawnSpotFor}.
 */
public final class NodeSpawns {
    private NodeSpawns() {}

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");
    private static final int GOLEM_CAP = 20;
    static double GOLEM_ZONE_RADIUS = 100.0;

    /** The cell an entity would summon at when aiming at {@code node}: first the
     *  cell the entity's height below the node, then the cell above the node,
     *  else {@link BrainNodeEvents#nearestFit} within 4 blocks as a last resort.
     *  Null when nowhere at all fits. */
    public static BlockPos spawnSpotFor(ServerLevel level, BlockPos node, EntityType<?> type) {
        int height = Mth.m_14167_(type.m_20679_());
        BlockPos below = node.m_6625_(height);
        if (BrainNodeEvents.fitsFreely(level, below, type)) return below;
        BlockPos above = node.m_7494_();
        if (BrainNodeEvents.fitsFreely(level, above, type)) return above;
        return BrainNodeEvents.nearestFit(level, node, type, 4);
    }

    /** Which golem tier a node at this level runs. */
    private static EntityType<? extends Mob> golemType(int stage) {
        if (stage >= 4) return ModEntities.GIGACHAD_GOLEM.get();
        if (stage >= 2) return ModEntities.DEFENDER_GOLEM.get();
        return EntityType.f_20460_;
    }

    /** Spawns one golem of the node's tier at a free spot near the node, unless
     *  20 or more living iron golems are already within the zone radius. When
     *  emerald mobs are enabled, a 10% roll also spawns the emerald variant of
     *  the tier. */
    public static void spawnGolem(ServerLevel level, BlockPos node, int stage) {
        AABB zone = new AABB(node).m_82400_(GOLEM_ZONE_RADIUS);
        if (level.m_6443_(IronGolem.class, zone, g -> g.m_6084_()).size() >= GOLEM_CAP) {
            return;
        }
        BlockPos spot = spawnSpotFor(level, node, golemType(stage));
        if (spot == null) return;
        float yaw = level.m_213780_().m_188501_() * 360.0F;
        if (Config.emeraldMobsEnabled() && level.m_213780_().m_188501_() < 0.1f) {
            EntityType<? extends Mob> etype =
                    stage >= 4 ? ModEntities.EMERALD_GIGACHAD_GOLEM.get()
                    : stage >= 2 ? ModEntities.EMERALD_DEFENDER_GOLEM.get()
                    : ModEntities.EMERALD_IRON_GOLEM.get();
            BlockPos espot = spawnSpotFor(level, node, etype);
            if (espot != null) {
                Mob eg = etype.m_20615_(level);
                if (eg != null) {
                    eg.m_7678_(espot.m_123341_() + 0.5, espot.m_123342_(), espot.m_123343_() + 0.5,
                            level.m_213780_().m_188501_() * 360.0F, 0.0F);
                    eg.m_6518_(level, level.m_6436_(espot), MobSpawnType.EVENT, null, null);
                    if (eg instanceof EmeraldGigachadGolemEntity) {
                        UpgradeState.setUpgraded(eg);
                    }
                    level.m_7967_(eg);
                }
            }
        }
        if (stage >= 4) {
            GigachadGolemEntity g = ModEntities.GIGACHAD_GOLEM.get().m_20615_(level);
            if (g == null) return;
            g.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, yaw, 0.0F);
            g.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
            UpgradeState.setUpgraded(g);
            level.m_7967_(g);
        } else if (stage >= 2) {
            DefenderGolemEntity d = ModEntities.DEFENDER_GOLEM.get().m_20615_(level);
            if (d == null) return;
            d.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, yaw, 0.0F);
            d.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
            level.m_7967_(d);
        } else {
            // Plain iron golem via the vanilla spawn path.
            EntityType.f_20460_.m_262496_(level, spot, MobSpawnType.EVENT);
        }
    }

    /** Spawns one guard near the node at a free spot; from stage 3 on the guard
     *  is upgraded. */
    public static void spawnGuard(ServerLevel level, BlockPos node, int stage) {
        EntityType<?> guardType = MCACompat.guardType(level.m_213780_());
        if (guardType == null) return; // no guard type available
        BlockPos spot = spawnSpotFor(level, node, guardType);
        if (spot == null) return;
        Entity guard = guardType.m_262496_(level, spot, MobSpawnType.EVENT);
        MCACompat.makeGuard(guard);
        if (stage >= 3 && guard instanceof PathfinderMob pm) {
            UpgradeState.setUpgraded(pm);
            VillageEvents.applyUpgrade(pm);
        }
    }

    /** Spawns a gun-only wall defender standing on top of the node, unless one
     *  is already in the 4-block column above it or it doesn't fit there. */
    public static void spawnWallDefenderAbove(ServerLevel level, BlockPos node, int stage) {
        BlockPos feet = node.m_7494_();
        AABB column = new AABB(
                feet.m_123341_(), feet.m_123342_(), feet.m_123343_(),
                feet.m_123341_() + 1, feet.m_123342_() + 4, feet.m_123343_() + 1);
        if (!level.m_45976_(WallDefenderEntity.class, column).isEmpty()) return;
        if (!BrainNodeEvents.fitsFreely(level, feet, ModEntities.WALL_DEFENDER.get())) return;
        WallDefenderEntity d = ModEntities.WALL_DEFENDER.get().m_20615_(level);
        if (d == null) return;
        d.setGunOnly(true);
        d.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_() + 0.1, feet.m_123343_() + 0.5, 0.0F, 0.0F);
        d.m_6518_(level, level.m_6436_(feet), MobSpawnType.EVENT, null, null);
        level.m_7967_(d);
    }
}
