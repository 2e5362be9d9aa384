/*
 * Two handlers on the same death event feed and spend the scythe's soul charge, and the soul count
 * stored on each scythe stack is the only state they share. onReap credits a soul to a living
 * killer's held Limbo scythe through LimboScytheItem.addSoul, and shows a player killer the new
 * count. onScytheSave handles dying server players. It gathers every charged scythe from two
 * inventory lists, cancels the death and takes one soul from each. It then restores health and
 * effects, spawns particles, sends a ScytheSavePacket to that player and fires the SCYTHE_SAVE
 * trigger.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScytheSavePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboScytheEvents {

    private LimboScytheEvents() {}

    @SubscribeEvent
    public static void onReap(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Stops where the victim's level reports m_5776_ true, so addSoul only runs where that
        // check is false.
        if (victim.m_9236_().m_5776_()) return;
        // A victim whose m_21233_ value is below SOUL_HEALTH_MIN gives no soul; a value exactly at
        // the minimum still counts.
        if (victim.m_21233_() < LimboScytheItem.SOUL_HEALTH_MIN) return;

        // Only a living entity from m_7639_ can reap; any other source, or none, ends here, and
        // the pattern binds killer for the checks below.
        if (!(event.getSource().m_7639_() instanceof LivingEntity killer)) return;
        ItemStack held = killer.m_21205_();
        if (!held.m_150930_(ModItems.LIMBO_SCYTHE.get())) return;
        // A false return from addSoul also skips the message, so the count is only shown after a
        // soul was actually added.
        if (!LimboScytheItem.addSoul(held)) return;

        // Non-player killers still gain the soul but get no message.
        if (killer instanceof Player player) {
            player.m_5661_(
                    Component.m_237113_("The scythe takes a soul (" + LimboScytheItem.souls(held) + "/"
                            + LimboScytheItem.MAX_SOULS + ").").m_130940_(ChatFormatting.AQUA), true);
        }
    }

    /**
     * Runs at lowest priority. If the dying player carries any charged scythe
     * (main inventory or the second slot list checked below), every such scythe
     * spends a soul and the death is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScytheSave(LivingDeathEvent event) {
        // Only server players can be saved; any other dying entity keeps its normal death.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Scythes are collected first so the death is only cancelled when at least one has a soul;
        // scythes at zero are neither counted nor touched.
        List<ItemStack> scythes = new ArrayList<>();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.LIMBO_SCYTHE.get()) && LimboScytheItem.souls(stack) > 0) scythes.add(stack);
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.LIMBO_SCYTHE.get()) && LimboScytheItem.souls(stack) > 0) scythes.add(stack);
        }
        if (scythes.isEmpty()) return;

        // By the time this runs, every higher-priority handler on the event has had its turn; with
        // no charged scythe the method has already returned and the death goes ahead.
        event.setCanceled(true);
        // Each collected stack pays one soul, so a player carrying three charged scythes loses
        // three souls for one save.
        scythes.forEach(LimboScytheItem::spendSoul);

        // Revive at half health with a fresh set of effects.
        player.m_21153_(player.m_21233_() * 0.5f);
        // Runs before the effects are added, so the fresh set below is applied after it.
        player.m_21219_();
        // Durations are in ticks at 20 per second: 900 is 45 seconds, 200 is 10 and 800 is 40;
        // amplifier 1 means level II and 0 means level I.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
        ServerLevel level = player.m_284548_();
        level.m_8767_(ParticleTypes.f_123746_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                60, 0.5, 0.8, 0.5, 0.05);
        // The packet goes only to the saved player, not to others nearby.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ScytheSavePacket());
        // One paying scythe gives the singular text; two or more give the "Every scythe" text.
        player.m_5661_(
                Component.m_237113_(scythes.size() == 1
                        ? "The scythe spends a soul to keep yours."
                        : "Every scythe you carry spends a soul to keep yours.")
                        .m_130940_(ChatFormatting.AQUA), true);
        ModTriggers.SCYTHE_SAVE.trigger(player);
    }
}
