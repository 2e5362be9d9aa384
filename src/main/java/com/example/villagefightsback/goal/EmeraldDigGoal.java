package com.example.villagefightsback.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Lets a mob dig through blocks between itself and its current target (Goal
 * target or brain memory) when no path reaches it. Each tick it adds break
 * progress based on the held item's speed and the block's hardness, shows the
 * crack overlay and breaks the block without drops once progress is full.
 * Only infection candidates, infection blocks (except cobblestone, planks and
 * bricks) and glass not from this mod are broken.
 */
public class EmeraldDigGoal extends Goal {
    private static final int RECHECK_TICKS = 20;
    private static final double DIG_RANGE = 32.0;

    private final Mob mob;
    /** Tool-user mobs hold the best matching emerald tool while digging and
     * swap their previous item back when the digging ends. */
    private final boolean toolUser;
    private BlockPos dig;
    private float progress;
    private int shownStage = -1;
    private net.minecraft.world.item.ItemStack stashedWeapon =
            net.minecraft.world.item.ItemStack.f_41583_;
    private boolean holdingTool;

    public EmeraldDigGoal(Mob mob) {
        this(mob, false);
    }

    public EmeraldDigGoal(Mob mob, boolean toolUser) {
        this.mob = mob;
        this.toolUser = toolUser;
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    /** The member of OUR emerald tool set the block breaks fastest with, or
     * null when hand speed already wins. */
    private static net.minecraft.world.item.Item bestTool(
            net.minecraft.world.level.block.state.BlockState state) {
        net.minecraft.world.item.Item best = null;
        float bestSpeed = 1.0F; // hand speed
        for (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ro : java.util.List.of(
                com.example.villagefightsback.ModItems.EMERALD_PICKAXE,
                com.example.villagefightsback.ModItems.EMERALD_SHOVEL,
                com.example.villagefightsback.ModItems.EMERALD_AXE,
                com.example.villagefightsback.ModItems.EMERALD_SWORD)) {
            net.minecraft.world.item.Item item = ro.get();
            float speed = new net.minecraft.world.item.ItemStack(item).m_41691_(state);
            if (speed > bestSpeed) {
                bestSpeed = speed;
                best = item;
            }
        }
        return best;
    }

    /** Swap the held item to the right emerald tool for this block (tool-user
     * mobs only, and only when a tool actually speeds this block up). */
    private void equipFor(net.minecraft.world.level.block.state.BlockState state) {
        if (!toolUser) return;
        net.minecraft.world.item.Item want = bestTool(state);
        if (want == null) { restoreWeapon(); return; }
        if (mob.m_21205_().m_150930_(want)) return; // already holding it
        if (!holdingTool) {
            stashedWeapon = mob.m_21205_().m_41777_();
            holdingTool = true;
        }
        mob.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND,
                new net.minecraft.world.item.ItemStack(want));
        mob.m_21409_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, 0f);
    }

    /** Put the remembered attack weapon back (after -- or instead of --
     * digging). No-op when nothing was swapped. */
    private void restoreWeapon() {
        if (!holdingTool) return;
        mob.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stashedWeapon);
        mob.m_21409_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, 0f);
        stashedWeapon = net.minecraft.world.item.ItemStack.f_41583_;
        holdingTool = false;
    }

    private LivingEntity currentTarget() {
        LivingEntity t = mob.m_5448_();
        if (t != null) return t;
        Brain<?> brain = mob.m_6274_();
        var mem = MemoryModuleType.f_26372_;
        return brain.m_21876_(mem, MemoryStatus.REGISTERED)
                ? brain.m_21952_(mem).orElse(null) : null;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = currentTarget();
        if (target == null || !target.m_6084_()) return false;
        if (!mob.m_20096_()) return false; // only dig while standing on the ground
        if (!mob.m_21573_().m_26571_()) return false;
        if (mob.m_20280_(target) > DIG_RANGE * DIG_RANGE) return false;
        // Only dig when no path reaches the target (checked every RECHECK_TICKS).
        if (!stuckCheckDue()) return false;
        if (canReachTarget(target)) return false;
        dig = findDiggable(target);
        return dig != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = currentTarget();
        if (target == null || !target.m_6084_() || dig == null) return false;
        if (!isDiggable(mob.m_9236_(), dig)) return false;
        if (mob.m_20280_(target) > DIG_RANGE * DIG_RANGE) return false;
        // Stop digging once a path to the target opens.
        if (stuckCheckDue() && canReachTarget(target)) return false;
        return true;
    }

    private boolean stuckCheckDue() {
        return (mob.f_19797_ + mob.m_19879_()) % RECHECK_TICKS == 0;
    }

    private boolean canReachTarget(LivingEntity target) {
        Path p = mob.m_21573_().m_6570_(target, 1); // compute, don't navigate
        return p != null && p.m_77403_();
    }

    /** The next breakable block in the mob's way toward the target: the floor
     * under the mob when the target is below, else the column ahead (up to the
     * mob's height, one or two blocks out), then the block above the head,
     * then the floor. */
    private BlockPos findDiggable(LivingEntity target) {
        Level level = mob.m_9236_();
        BlockPos feet = mob.m_20183_();
        int h = Math.max(1, net.minecraft.util.Mth.m_14167_(mob.m_20206_()));
        Direction dir = Direction.m_122372_(
                (float) (target.m_20185_() - mob.m_20185_()), 0,
                (float) (target.m_20189_() - mob.m_20189_()));
        net.minecraft.core.BlockPos.MutableBlockPos p = new net.minecraft.core.BlockPos.MutableBlockPos();
        // Target below: dig the floor under the mob first.
        if (target.m_20186_() < mob.m_20186_() - 1.0) {
            p.m_122178_(feet.m_123341_(), feet.m_123342_() - 1, feet.m_123343_());
            if (isDiggable(level, p)) return p.m_7949_();
        }
        // Wide mobs reach two blocks out, others one; nearest column first,
        // from foot level upward.
        int reach = mob.m_20205_() > 1.0F ? 2 : 1;
        for (int dist = 1; dist <= reach; dist++) {
            for (int y = 0; y < h; y++) {
                p.m_122178_(feet.m_123341_() + dir.m_122429_() * dist,
                        feet.m_123342_() + y,
                        feet.m_123343_() + dir.m_122431_() * dist);
                if (isDiggable(level, p)) return p.m_7949_();
            }
        }
        p.m_122178_(feet.m_123341_(), feet.m_123342_() + h, feet.m_123343_());
        if (isDiggable(level, p)) return p.m_7949_();
        p.m_122178_(feet.m_123341_(), feet.m_123342_() - 1, feet.m_123343_());
        return isDiggable(level, p) ? p.m_7949_() : null;
    }

    private boolean isDiggable(Level level, BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState s = level.m_8055_(pos);
        // Tool users may always break this block type.
        if (toolUser && s.m_60713_(net.minecraft.world.level.block.Blocks.f_50033_)) {
            return true;
        }
        if (s.m_60795_()) return false;
        if (!s.m_280555_()) return false;
        if (s.m_60800_(level, pos) < 0) return false; // bedrock / unbreakables
        // Infection candidates are always fair game.
        if (com.example.villagefightsback.infection.BlockMatcher.isCandidate(level, pos, s)) return true;
        // Infection blocks, except cobblestone, planks and bricks.
        if (com.example.villagefightsback.infection.BlockMatcher.isInfection(s)) {
            net.minecraft.resources.ResourceLocation id =
                    net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(s.m_60734_());
            String path = id == null ? "" : id.m_135815_();
            return !(path.contains("cobblestone") || path.contains("planks")
                    || path.contains("brick"));
        }
        // Glass and glass panes are breakable too.
        if (s.m_204336_(net.minecraftforge.common.Tags.Blocks.GLASS)
                || s.m_204336_(net.minecraftforge.common.Tags.Blocks.GLASS_PANES)) {
            net.minecraft.resources.ResourceLocation id =
                    net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(s.m_60734_());
            // Never this mod's own glass.
            return id == null || !id.m_135827_().equals("thevillagefightsback");
        }
        return false;
    }

    @Override
    public void m_8037_() {
        if (dig == null) return;
        Level level = mob.m_9236_();
        mob.m_21563_().m_24946_(dig.m_123341_() + 0.5, dig.m_123342_() + 0.5,
                dig.m_123343_() + 0.5);

        net.minecraft.world.level.block.state.BlockState s = level.m_8055_(dig);
        equipFor(s); // swap to the right emerald tool before timing the break

        // Progress per tick: item speed over hardness, divided by 30 when the
        // held item can harvest the block (or none is needed), else by 100.
        float hardness = s.m_60800_(level, dig);
        net.minecraft.world.item.ItemStack held = mob.m_21205_();
        float speed = held.m_41619_() ? 1.0F : held.m_41691_(s);
        boolean canHarvest = !s.m_60834_()
                || (!held.m_41619_() && held.m_41735_(s));
        float perTick = hardness <= 0 ? 1.0F
                : (speed / hardness) / (canHarvest ? 30F : 100F);
        progress += perTick;
        mob.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND); // arm swing
        int stage = Math.min(9, (int) (progress * 10.0F));
        if (stage != shownStage) {
            level.m_6801_(mob.m_19879_(), dig, stage);
            shownStage = stage;
        }
        if (progress >= 1.0F) {
            // Break the block without drops.
            level.m_46961_(dig, false);
            clearProgress();
            // Pick the next block right away.
            LivingEntity target = currentTarget();
            dig = target == null ? null : findDiggable(target);
        }
    }

    @Override
    public void m_8041_() {
        clearProgress();
        dig = null;
        restoreWeapon();
    }

    private void clearProgress() {
        if (dig != null) mob.m_9236_().m_6801_(mob.m_19879_(), dig, -1);
        progress = 0.0F;
        shownStage = -1;
    }
}
