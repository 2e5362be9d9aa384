package com.example.villagefightsback;

import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Event handlers for the Darius Special Effect: reflecting damage from
 * living attackers, passing harmful effects back to their source, and the
 * cleric villager's trade offer.
 *
 * <p>The death method {@code m_6667_} is invoked reflectively through a
 * cached Method.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DariusSpecialEffectEvents {
    private DariusSpecialEffectEvents() {}

    /** Cached reflective handle on LivingEntity#m_6667_(DamageSource). Resolved on first use. */
    private static Method dieMethod;

    /** Cancel damage from a living attacker while the effect is active
     *    and deal it back to the attacker. Wither Storms and their parts
     *    are killed outright instead. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (!victim.m_21023_(ModEffects.DARIUS_SPECIAL_EFFECT.get())) return;
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;
        // Besides ignoring self-damage, this stops the reflected hit below from looping: it reuses
        // the same source, so its own attack event names the attacker as both attacker and victim.
        if (attacker == victim) return;
        float amount = event.getAmount();
        // Cancelled before the amount check, so zero or negative hits are still blocked but
        // neither reflected nor rewarded.
        event.setCanceled(true);
        if (amount <= 0f) return;
        if (victim instanceof ServerPlayer p) Achievements.award(p, "darius_special_effect/no_u");
        // Wither Storms are killed with a death animation; everyone else gets the damage back.
        if (Factions.isWitherStorm(attacker) || Factions.isWitherStormPart(attacker)) {
            killWithDeathAnimation(attacker, source);
        } else {
            // Bypass the invulnerability window by forcing invulnerableTime = 0
            // followed by direct hurt().
            attacker.f_19802_ = 0;
            attacker.m_6469_(source, amount);
        }
    }

    /** Receiving the effect awards the root achievement. While it is
     *    active, a harmful effect applied by a living source is given to
     *    that source and removed from the holder. */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        MobEffectInstance inst = event.getEffectInstance();
        MobEffect effect = inst.m_19544_();
        if (effect == ModEffects.DARIUS_SPECIAL_EFFECT.get()) {
            // Just got it — root achievement.
            if (target instanceof ServerPlayer p) {
                Achievements.award(p, "darius_special_effect/root");
            }
            return;
        }
        // Harmful effects are only moved while the holder already has the Darius effect; the
        // effect itself returned above and is never passed on.
        if (!target.m_21023_(ModEffects.DARIUS_SPECIAL_EFFECT.get())) return;
        if (effect.m_19483_() != MobEffectCategory.HARMFUL) return;
        // Move the harmful effect to the source mob instead of just deleting it.
        if (!(event.getEffectSource() instanceof LivingEntity attacker)) return;
        // Self-applied harmful effects stay on the target.
        if (attacker == target) return;
        // A new instance is built from the original's values, so the attacker does not share the
        // object the target is about to store.
        MobEffectInstance copy = new MobEffectInstance(
                effect,
                inst.m_19557_(),
                inst.m_19564_(),
                inst.m_19571_(),
                inst.m_19572_(),
                inst.m_19575_()
        );
        attacker.m_7292_(copy);
        // Remove immediately, since the effect is still being added.
        target.m_21195_(effect);
        // Remove again on a queued server task, as it is stored after this event.
        MinecraftServer server = target.m_9236_().m_7654_();
        // Without a server, only the immediate removal above runs.
        if (server != null) {
            server.m_6937_(new TickTask(server.m_129921_(), () -> target.m_21195_(effect)));
        }
        if (target instanceof ServerPlayer p) {
            Achievements.award(p, "darius_special_effect/own_medicine");
        }
    }

    /** Master (level 5) cleric villagers sell potions of
     *  Darius Special Effect for 18 emeralds each. */
    @SubscribeEvent
    public static void onClericTrades(VillagerTradesEvent event) {
        // Every other profession's trade lists are left untouched.
        if (event.getType() != VillagerProfession.f_35589_) return;
        ItemStack potion = PotionUtils.m_43549_(
                new ItemStack(Items.f_42589_),
                ModPotions.DARIUS_SPECIAL_EFFECT.get()
        );
        // Each offer can be used 3 times before restocking, gives 30 experience and has a 0.05
        // price multiplier.
        var listing = (VillagerTrades.ItemListing) (trader, rand) ->
                new MerchantOffer(
                        new ItemStack(Items.f_42616_, 18),
                        potion.m_41777_(),
                        3, 30, 0.05f
                );
        // Master (level 5)
        event.getTrades().get(5).add(listing);
    }

    /** Set health to 0 and invoke m_6667_ reflectively so the death
     *  animation plays. If reflection fails, fall back to kill(). */
    private static void killWithDeathAnimation(LivingEntity entity, DamageSource source) {
        try {
            // Lazy lookup; a lookup failure leaves this null, so the next kill tries again.
            if (dieMethod == null) {
                dieMethod = ObfuscationReflectionHelper.findMethod(
                        LivingEntity.class, "m_6667_", DamageSource.class);
            }
            // Health is zeroed first so the entity is already dead when the death method runs.
            entity.m_21153_(0.0f);
            dieMethod.invoke(entity, source);
        } catch (Throwable t) {
            // Last-resort fallback: kill the entity without the death animation.
            entity.m_6074_();
        }
    }
}
