package com.example.villagefightsback.goal;

import com.example.villagefightsback.ModItems;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Cuts cobwebs at the guard's feet or head with a sword swapped into the main hand,
 *  using the held tool's real destroy speed, and restores the previous weapon afterwards. */
public class CobwebCutGoal extends Goal {

    /** Cells checked upward from the feet: feet and head. */
    private static final int BODY_CELLS = 2;

    private final Mob guard;
    private BlockPos web;
    private float progress;
    private int shownStage = -1;
    private ItemStack stashedWeapon = ItemStack.f_41583_;
    private boolean holdingSword;

    public CobwebCutGoal(Mob guard) {
        this.guard = guard;
        // locks NOTHING: cutting a web needs no navigation and no view, so combat/
        // escort goals must be free to run at the same time
        m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        // never mid-fight: a guard with a live target has better things to do
        if (guard.m_5448_() != null && guard.m_5448_().m_6084_()) return false;
        web = findWeb();
        return web != null;
    }

    @Override
    public boolean m_8045_() {
        if (guard.m_5448_() != null && guard.m_5448_().m_6084_()) return false;
        return web != null && guard.m_9236_().m_8055_(web).m_60713_(Blocks.f_50033_);
    }

    /** First cobweb in the cells the guard's body occupies, or null. */
    private BlockPos findWeb() {
        BlockPos feet = guard.m_20183_();
        for (int dy = 0; dy < BODY_CELLS; dy++) {
            BlockPos cell = feet.m_6630_(dy);
            if (guard.m_9236_().m_8055_(cell).m_60713_(Blocks.f_50033_)) {
                return cell.m_7949_();
            }
        }
        return null;
    }

    @Override
    public void m_8037_() {
        if (web == null) return;
        Level level = guard.m_9236_();
        guard.m_21563_().m_24946_(web.m_123341_() + 0.5, web.m_123342_() + 0.5, web.m_123343_() + 0.5);
        // swap in the cutting tool, stashing whatever was held
        if (!holdingSword) {
            stashedWeapon = guard.m_21205_().m_41777_();
            holdingSword = true;
            guard.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.EMERALD_SWORD.get()));
            guard.m_21409_(EquipmentSlot.MAINHAND, 0f);   // never drop it
        }
        BlockState s = level.m_8055_(web);
        float hardness = s.m_60800_(level, web);
        ItemStack held = guard.m_21205_();
        // the REAL tool speed for the block
        float speed = held.m_41619_() ? 1f : held.m_41691_(s);
        progress += hardness <= 0f ? 1f : speed / hardness / 30f;
        guard.m_6674_(InteractionHand.MAIN_HAND);
        int stage = Math.min(9, (int) (progress * 10f));
        if (stage != shownStage) {
            level.m_6801_(guard.m_19879_(), web, stage);
            shownStage = stage;
        }
        if (progress >= 1f) {
            level.m_46961_(web, false);   // no drops
            clearProgress();
            web = findWeb();              // move on to the next web, if any
        }
    }

    @Override
    public void m_8041_() {
        clearProgress();
        web = null;
        if (holdingSword) {
            guard.m_8061_(EquipmentSlot.MAINHAND, stashedWeapon);
            guard.m_21409_(EquipmentSlot.MAINHAND, 0f);
            stashedWeapon = ItemStack.f_41583_;
            holdingSword = false;
        }
    }

    private void clearProgress() {
        if (web != null) guard.m_9236_().m_6801_(guard.m_19879_(), web, -1);
        progress = 0f;
        shownStage = -1;
    }
}
