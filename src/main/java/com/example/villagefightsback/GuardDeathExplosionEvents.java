package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * When enabled in the config, an upgraded Guard Villager killed by a village threat
 * explodes and sets fire to the ground around its body.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GuardDeathExplosionEvents {

    private GuardDeathExplosionEvents() {}

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");
    private static final float BLAST_RADIUS = 4.0F;
    private static final int FIRE_RADIUS = 4; // radius of the fire sphere

    @SubscribeEvent
    public static void onGuardDeath(LivingDeathEvent event) {
        if (!Config.guardsDropFireGrenadeUponDeath()) return;

        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Must be a Guard Villager, upgraded, and killed by a village threat.
        if (!GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))) return;
        if (!UpgradeState.isUpgraded(entity)) return;
        Entity killer = event.getSource().m_7639_();
        if (!Factions.isVillageThreat(killer)) return;

        explodeWithFire(level, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_());
    }

    private static void explodeWithFire(ServerLevel level, double x, double y, double z) {
        // Explosion that causes fire, with TNT block interaction.
        level.m_255391_(null, x, y, z, BLAST_RADIUS, true, Level.ExplosionInteraction.TNT);

        // Set fire on every air cell within the sphere that rests on a sturdy block.
        BlockPos center = BlockPos.m_274561_(x, y, z);
        int r = FIRE_RADIUS;
        for (BlockPos bp : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
            if (center.m_123331_(bp) > (long) r * r || !level.m_8055_(bp).m_60795_()) continue;
            BlockPos below = bp.m_7495_();
            if (level.m_8055_(below)
                    .m_60783_(level, below, Direction.UP)) {
                level.m_46597_(bp.m_7949_(), Blocks.f_50083_.m_49966_());
            }
        }
    }
}
