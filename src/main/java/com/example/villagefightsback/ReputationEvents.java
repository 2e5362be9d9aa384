/*
 * Forge-bus handlers that turn a player's actions into reputation changes through
 * ReputationData.add, which logs each change with its reason. Two public hooks let other code
 * charge the node penalties. Each handler acts only for a ServerPlayer.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The reputation rules of the Book of Reputation: +2 a trade, +5 a kill of a village threat;
 * -20 for striking a village mob, -60 more for killing a villager, -50 for mining the village's
 * metal blocks or breaking a village chest, -500 for swinging at the brain node. Dying with a
 * negative number sets it back to zero. (Feeding emeralds and stealing from chests are counted
 * where they happen.)
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReputationEvents {
    private ReputationEvents() {}

    /**
     * Fetches the saved data on each call, so every change lands in the overworld's data store. On
     * Peaceful, ReputationData.add drops negative deltas.
     */
    private static void add(ServerPlayer player, int delta, String reason) {
        ReputationData.get(player.m_20194_()).add(player, delta, reason);
    }

    public static void onMinedBrainNode(ServerPlayer player) {
        add(player, -500, "swung at the brain node");
    }

    public static void onMinedVillageNode(ServerPlayer player) {
        add(player, -50, "swung at a village node");
    }

    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) add(player, 2, "trade");
    }

    @SubscribeEvent
    public static void onStrike(LivingHurtEvent event) {
        // m_7639_ is the entity that caused the damage, so hits from a player's projectiles count
        // too. Each hurt event costs 20, so repeated hits add up.
        if (event.getSource().m_7639_() instanceof ServerPlayer player && Factions.isVillage(event.getEntity())) {
            add(player, -20, "struck " + event.getEntity().m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim instanceof ServerPlayer dead) {
            // Gives back exactly the deficit. For example, at -130 the delta is +130, which leaves
            // 0. A number of zero or more is left alone.
            int now = ReputationData.get(dead.m_20194_()).get(dead.m_20148_());
            if (now < 0) add(dead, -now, "died");
        }
        // Self-kills earn nothing. A player killed by another player falls through to the threat
        // check and can earn the killer +5.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || player == victim) return;
        // The killing blow has usually already cost 20 in onStrike, so a villager kill comes to
        // about -80.
        if (victim instanceof Villager && Factions.isVillage(victim)) add(player, -60, "killed a villager");
        else if (Factions.isVillageThreat(victim)) add(player, 5, "killed " + victim.m_7755_().getString());
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = event.getPos();
        BlockState s = event.getState();
        // The branches exclude each other, so a single break never costs more than 50.
        if (VillageChestProtection.isProtectedContainer(level, pos)) {
            add(player, -50, "broke a village chest");
        } else if ((s.m_204336_(Tags.Blocks.STORAGE_BLOCKS_IRON) || s.m_204336_(Tags.Blocks.STORAGE_BLOCKS_GOLD)
                || s.m_204336_(Tags.Blocks.STORAGE_BLOCKS_DIAMOND) || s.m_204336_(Tags.Blocks.STORAGE_BLOCKS_EMERALD))
                && VillageChestProtection.isVillageProperty(level, pos)) {
            add(player, -50, "mined village metal");
        }
    }
}
