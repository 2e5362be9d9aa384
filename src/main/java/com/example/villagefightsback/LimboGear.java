package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * What Limbo gear does. A player in the full Limbo set takes no
 * fire or fall damage, shrugs off harmful effects and is left alone by phantoms. Gates are phase
 * doors nobody digs through, and General Darius breaks the soft blocks he walks into.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboGear {
    private LimboGear() {}

    /** Blocks softer than this give way when Darius touches them. */
    private static final float SOFT = 0.5F;

    /** The wall's gates (fake and x-ray cobblestone and obsidian), which village folk walk through. */
    public static boolean isPhaseDoor(BlockState state) {
        return state.m_60734_() instanceof FakeCobblestoneBlock;
    }

    /** Breaks, with drops, the soft solid blocks the entity's body pushes into (not the floor it stands on). */
    public static void breakSoftBlocksOnContact(LivingEntity e) {
        Level level = e.m_9236_();
        if (level.m_5776_()) return;
        AABB box = e.m_20191_().m_82400_(0.2);
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, e.m_20186_() + 0.5, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            BlockState s = level.m_8055_(p);
            if (s.m_60795_() || isPhaseDoor(s) || s.m_60812_(level, p).m_83281_()) continue;
            float hardness = s.m_60800_(level, p);
            if (hardness >= 0 && hardness < SOFT) level.m_46961_(p.m_7949_(), true);
        }
    }

    /** A player wearing four Limbo pieces (each piece only goes in its own slot). */
    public static boolean hasFullSet(LivingEntity e) {
        if (!(e instanceof Player player)) return false;
        int pieces = 0;
        for (ItemStack armour : player.m_150109_().f_35975_) {
            Item i = armour.m_41720_();
            if (i == ModArmor.LIMBO_HELMET.get() || i == ModArmor.LIMBO_CHESTPLATE.get() || i == ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()
                    || i == ModArmor.LIMBO_LEGGINGS.get() || i == ModArmor.LIMBO_BOOTS.get()) pieces++;
        }
        return pieces == 4;
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        DamageSource src = event.getSource();
        boolean fireOrFall = src.m_269533_(DamageTypeTags.f_268549_) || src.m_276093_(DamageTypes.f_268631_)
                || src.m_276093_(DamageTypes.f_268468_) || src.m_276093_(DamageTypes.f_268434_)
                || src.m_276093_(DamageTypes.f_268546_);
        if (fireOrFall && hasFullSet(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Applicable event) {
        if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL && hasFullSet(event.getEntity())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Phantom && event.getNewTarget() != null && hasFullSet(event.getNewTarget())) {
            event.setCanceled(true);
        }
    }
}
