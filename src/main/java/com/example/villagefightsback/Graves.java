package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Graves for the honored dead: General Darius and defenders that earned it are buried in a
 * Memorial block that stores a snapshot of the entity and its epitaph.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Graves {

    private Graves() {}

    /** Finds a grave spot near the death place and entombs the deceased there. */
    public static boolean bury(ServerLevel level, LivingEntity deceased, Component epitaph) {
        BlockPos spot = findGraveSpot(level, deceased.m_20183_());
        if (spot == null) return false;
        return buryInMemorial(level, spot, deceased, epitaph);
    }

    /**
     * Places a Memorial block at {@code spot} and stores the snapshot with its epitaph.
     * Removes the block again and returns false if any step fails.
     */
    private static boolean buryInMemorial(ServerLevel level, BlockPos spot, LivingEntity deceased, Component epitaph) {
        BlockState stone = ModBlocks.MEMORIAL.get().m_49966_()
                .m_61124_(MemorialBlock.FACING, deceased.m_6350_().m_122424_());
        level.m_7731_(spot, stone, 3);
        if (!(level.m_7702_(spot) instanceof MemorialBlockEntity grave)) {
            level.m_7471_(spot, false);
            return false;
        }
        CompoundTag snapshot = new CompoundTag();
        deceased.m_20240_(snapshot);
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(deceased.m_6095_());
        if (type == null) {
            level.m_7471_(spot, false);
            return false;
        }
        snapshot.m_128359_("id", type.toString());
        grave.bury(snapshot, epitaph.getString());
        MCATombstones.registerGrave(level, spot);
        return true;
    }

    /**
     * Nearest replaceable spot above a sturdy block, searched in rings out to 3 blocks and
     * from one block above the position down to two below.
     */
    public static BlockPos findGraveSpot(ServerLevel level, BlockPos around) {
        for (int r = 0; r <= 3; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue; // ring shell only
                    for (int dy = 1; dy >= -2; dy--) {
                        BlockPos p = around.m_7918_(dx, dy, dz);
                        if (!level.m_46749_(p)) continue;
                        if (!level.m_8055_(p).m_247087_()) continue;
                        BlockPos below = p.m_7495_();
                        if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Spawns a stored snapshot above {@code at} with a new UUID and full health. */
    public static boolean spawnFromNbt(ServerLevel level, BlockPos at, CompoundTag nbt) {
        return EntityType.m_20642_(nbt, level).map(e -> {
            e.m_20084_(UUID.randomUUID());
            e.m_7678_(at.m_123341_() + 0.5, at.m_123342_() + 1.0, at.m_123343_() + 0.5,
                    level.m_213780_().m_188501_() * 360.0F, 0.0F);
            if (e instanceof LivingEntity le) le.m_21153_(le.m_21233_());
            return level.m_7967_(e);
        }).orElse(false);
    }

    /** Darius and defenders that earned it get a grave. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel level)) return;

        if (dead instanceof GeneralDariusEntity) {
            bury(level, dead, Component.m_237113_("General Darius, champion of the village"));
            return;
        }
        if (!VillagerKills.isDefender(dead)) return;
        // Only defenders that earned a grave are buried.
        if (!VillagerKills.earnedGrave(dead)) return;
        bury(level, dead, VillagerKills.epitaph(dead));
    }

    /**
     * Breaks the first grave holding Darius — an MCA tombstone or a Memorial block — within
     * {@code radius} horizontally and 4 blocks vertically of {@code around}.
     */
    public static void clearDariusGrave(ServerLevel level, BlockPos around, int radius) {
        for (BlockPos p : BlockPos.m_121940_(around.m_7918_(-radius, -4, -radius), around.m_7918_(radius, 4, radius))) {
            if (!level.m_46749_(p)) continue;
            boolean mcaGrave = MCATombstones.isTombstone(level, p)
                    && MCATombstones.holdsDarius(level, p);
            boolean ourGrave = level.m_7702_(p) instanceof MemorialBlockEntity m
                    && m.hasOccupant() && isDariusNbt(m.peekOccupant());
            if (!mcaGrave && !ourGrave) continue;
            level.m_46961_(p.m_7949_(), false);
            return;
        }
    }

    /** True for a snapshot whose id is this mod's General Darius entity type. */
    public static boolean isDariusNbt(CompoundTag nbt) {
        String id = nbt.m_128461_("id");
        return id.equals(ForgeRegistries.ENTITY_TYPES.getKey(ModEntities.GENERAL_DARIUS.get()).toString());
    }
}
