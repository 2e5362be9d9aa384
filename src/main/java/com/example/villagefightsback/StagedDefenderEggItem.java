/*
 * A spawn egg that creates a defender of a fixed kind and upgrade stage on the server. On use it
 * resolves an entity type: villagers and guards come from MCACompat using the level's random, and
 * golems are chosen by stage. It places the entity at the clicked block or its neighbour, with a
 * random yaw. Mobs are finalized as egg spawns, guards are converted, and the stage is applied
 * through UpgradeState. The order matters because all of this setup runs before the entity is
 * added to the world. The egg is consumed except when m_7500_ is true for the user.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Spawn egg for a villager, guard or golem defender. The spawned entity gets the egg's
 * upgrade stage applied via {@link UpgradeState}; guards are additionally set up through
 * {@link MCACompat#makeGuard}.
 */
public class StagedDefenderEggItem extends Item {
    public enum Kind { VILLAGER, GUARD, GOLEM }

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    private final Kind kind;
    private final int stage;
    private final int primaryColor;
    private final int secondaryColor;

    public StagedDefenderEggItem(Kind kind, int stage, int primaryColor, int secondaryColor, Properties props) {
        super(props);
        this.kind = kind;
        this.stage = stage;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /**
     * Layer 0 gets primaryColor; any other layer, for example 1, gets secondaryColor.
     */
    public int getColor(int layer) {
        return layer == 0 ? primaryColor : secondaryColor;
    }

    /**
     * A null result from the compat lookups is turned into FAIL by the caller.
     */
    private EntityType<?> entityType(ServerLevel level) {
        return switch (kind) {
            case VILLAGER -> MCACompat.villagerType(level.m_213780_());
            case GOLEM -> golemTypeForStage();
            case GUARD -> MCACompat.guardType(level.m_213780_());
        };
    }

    // Stage 4 and up spawns the Gigachad golem, stages 2-3 the defender golem, otherwise a vanilla iron golem.
    private EntityType<?> golemTypeForStage() {
        // The thresholds are tested from highest to lowest, so stage 5 also gets the Gigachad
        // golem and stage 3 the defender golem.
        if (stage >= 4) return ModEntities.GIGACHAD_GOLEM.get();
        if (stage >= 2) return ModEntities.DEFENDER_GOLEM.get();
        return EntityType.f_20460_;
    }

    @Override
    public net.minecraft.world.InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Client-side use reports SUCCESS without spawning; only the server builds the entity.
        if (!(level instanceof ServerLevel serverLevel)) return net.minecraft.world.InteractionResult.SUCCESS;

        EntityType<?> type = entityType(serverLevel);
        if (type == null) return net.minecraft.world.InteractionResult.FAIL;

        BlockPos clicked = context.m_8083_();
        // If the clicked block's shape test passes, the entity spawns inside that block; otherwise
        // it spawns in the neighbour on the clicked face.
        BlockPos spawnPos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_()
                ? clicked : clicked.m_121945_(context.m_43719_());

        Entity entity = type.m_20615_(serverLevel);
        if (entity == null) return net.minecraft.world.InteractionResult.FAIL;

        // A random fraction is scaled to 0–360 degrees, for example 0.5 becomes 180, and then
        // passed through Mth.m_14177_.
        float yaw = Mth.m_14177_(serverLevel.m_213780_().m_188501_() * 360F);
        // Adding 0.5 to x and z centres the entity on the block.
        entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, yaw, 0F);
        if (entity instanceof Mob mob) {
            mob.m_5616_(yaw);
            // Non-mob entities skip the head rotation and spawn finalization; both data arguments
            // are null.
            mob.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos),
                    MobSpawnType.SPAWN_EGG, null, null);
        }

        // Guard conversion and the stage flags are applied before m_7967_, so the entity enters
        // the world already set up. Stages other than 2, 3 and 4 get no UpgradeState call.
        if (kind == Kind.GUARD) MCACompat.makeGuard(entity);
        if (stage == 4) UpgradeState.setStage4(entity);
        else if (stage == 3) UpgradeState.setUpgraded(entity);
        else if (stage == 2) UpgradeState.setStage2(entity);

        serverLevel.m_7967_(entity);

        // The stack shrinks only when the player is non-null and m_7500_ is false for them.
        if (context.m_43723_() != null && !context.m_43723_().m_7500_()) {
            context.m_43722_().m_41774_(1);
        }
        return net.minecraft.world.InteractionResult.CONSUME;
    }
}
