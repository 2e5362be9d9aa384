package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.ScreenShakePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * What happens when something destroys a Brain Node (or a mob dies at it).
 *
 * Normal outcome: the village falls. Every node belonging to that village
 * crumbles and the brain node leaves behind a small Dead Brain Node that a
 * Village Spirit can be summoned from by feeding it a golden apple.
 *
 * The boss (The Vindictive Village Spirit) only appears in MEGA BRUTAL mode
 * or on the NIGHTMARE difficulty. Otherwise you just lose the village.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnleashedManager {
    private UnleashedManager() {}

    /** Radius used when checking whether a settlement has any villagers left. */
    private static final double VILLAGER_RADIUS = 64.0;
    /** Radius around an entity within which players receive screen shake. */
    private static final double SHAKE_RADIUS = 48.0; // ~3 chunks

    /** Remembers the last villager population we saw per node (used for survival checks). */
    private static final Map<GlobalPos, Integer> LAST_COUNT = new HashMap<>();
    /** Counts how many zero-population samples in a row we've observed (used to decide debris/spawn). */
    private static final Map<GlobalPos, Integer> ZERO_STREAK = new HashMap<>();
    /** Number of zero-population samples required before considering a node destroyed. */
    private static final int ZERO_SAMPLES_REQUIRED = 3;

    // ── Throttled (2 s) settlement destruction ────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each server tick is sampled at most once.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // One pass every 40 calls of this handler, the 2 s throttle; with no server there is
        // nothing to sample.
        if (server == null || server.m_129921_() % 40 != 0) return;
        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        // Iterates a copy so that changes to data.blocks() during the pass cannot break the loop.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // A missing level or a failed m_46749_ check resets the zero streak but keeps
            // LAST_COUNT, so a village must be seen empty on consecutive passing samples.
            if (level == null || !level.m_46749_(gp.m_122646_())) { ZERO_STREAK.remove(gp); continue; }

            // EmeraldgerEntity villagers and those failing m_6084_() do not count as population.
            int count = level.m_6443_(Villager.class,
                new AABB(gp.m_122646_()).m_82400_(VILLAGER_RADIUS),
                v -> v.m_6084_() && !(v instanceof EmeraldgerEntity)).size();
            Integer prev = LAST_COUNT.get(gp);
            int zeroStreaks = 0;

            if (count > 0) {
                ZERO_STREAK.remove(gp);
            } else if (prev != null && prev > 0) {
                zeroStreaks = ZERO_STREAK.merge(gp, 1, Integer::sum);
                // Skipping the LAST_COUNT update keeps prev at its last non-zero value, so later
                // zeros keep extending the streak. Samples 5, 0, 0, 0 make the node fall on the
                // third zero, about 4 s after the first empty sample.
                if (zeroStreaks < ZERO_SAMPLES_REQUIRED) continue;
                ZERO_STREAK.remove(gp);
                // The village has stayed empty long enough: the brain node falls.
                level.m_7471_(gp.m_122646_(), false);
            }
            // Recording 0 after the fall makes prev 0, so this position cannot fire again until
            // villagers are seen there.
            LAST_COUNT.put(gp, count);
        }
        ModProfiler.add("boss.manager", profileStart);
    }


    /**
     * A brain node block is being destroyed. Crumble the whole village's
     * worth of nodes into debris and leave a Dead Brain Node (or, in boss
     * mode, summon The Vindictive Village Spirit).
     */
    public static void onNodeDestroyed(ServerLevel sl, BlockPos pos) {
        // With the flag off nothing happens: no crumbling, no dead node and no boss.
        if (!Config.spawnSpiritOnDefeat()) return; // disabled in the config
        // Crumbling runs first, so the block placed at pos afterwards is not touched by it.
        crumbleVillageNodes(sl, pos);
        if (Config.megaBrutalMode() || Difficulty.current() == Difficulty.NIGHTMARE) {
            summonBoss(sl, pos);
        } else {
            leaveDeadNode(sl, pos);
        }
    }

    /** Turn every node of the surrounding village (within the income radius) into debris. */
    private static void crumbleVillageNodes(ServerLevel sl, BlockPos brain) {
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        // r2 is the income radius squared; a radius of 32 gives 1024.
        double r2 = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        int crumbled = 0;
        // Copied because removeNode is called inside the loop.
        for (GlobalPos node : new ArrayList<>(data.nodes())) {
            // Nodes in other dimensions or beyond the radius are kept.
            if (!node.m_122640_().equals(sl.m_46472_()) || node.m_122646_().m_123331_(brain) > r2) continue;
            BlockPos at = node.m_122646_();
            if (sl.m_46749_(at) && sl.m_8055_(at).m_60734_() instanceof AbstractNodeBlock) {
                sl.m_7731_(at, ModBlocks.DEBRIS.get().m_49966_(), 3);
                crumbled++;
            }
            // The entry is dropped even when its block was not swapped, so crumbled counts only
            // real replacements.
            data.removeNode(node);
        }
        if (crumbled > 0) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] the brain node at {} fell; {} village node(s) crumbled to debris.", brain, crumbled);
        }
    }

    /** Normal ending: leave a harmless Dead Brain Node as a memorial. */
    private static void leaveDeadNode(ServerLevel sl, BlockPos pos) {
        sl.m_7731_(pos, ModBlocks.DEAD_BRAIN_NODE.get().m_49966_(), 3);
        sl.m_8767_(ParticleTypes.f_123746_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 24, 0.4, 0.6, 0.4, 0.01);
        sl.m_5594_(null, pos, SoundEvents.f_215741_, SoundSource.BLOCKS, 1.2F, 0.6F);
        // Every player in this level gets the message, whatever the distance.
        sl.m_6907_().forEach(pl -> pl.m_5661_(
            Component.m_237113_("§cThe Village Brain node at §f" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()
                + "§c is defeated. You might still save something if you feed it a golden apple..."), false));
    }

    /** A Dead Brain Node (after being given a golden apple by a
     *  player) awakens as a roaming Village Spirit that will seek a new village. */
    public static void spawnVillageSpirit(ServerLevel sl, BlockPos pos, Player reviver) {
        VillageSpiritEntity spirit = ModEntities.VILLAGE_SPIRIT.get().m_20615_(sl);
        // If the entity cannot be created, nothing changes and the block at pos is left as it is.
        if (spirit == null) return;
        // Centred on the block, one block up, with a random yaw from 0 to 360.
        spirit.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, sl.f_46441_.m_188501_() * 360F, 0F);
        spirit.setOrigin(pos);
        // The reviver is optional; null leaves it unset.
        if (reviver != null) spirit.setReviver(reviver.m_20148_());
        spirit.m_6518_(sl, sl.m_6436_(pos), MobSpawnType.EVENT, null, null);
        sl.m_7967_(spirit);
        // The dead node becomes debris only once the spirit has been added.
        sl.m_7731_(pos, ModBlocks.DEBRIS.get().m_49966_(), 3);
        sl.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, 40, 0.5, 0.7, 0.5, 0.02);
        sl.m_5594_(null, pos, SoundEvents.f_215671_, SoundSource.NEUTRAL, 1.2F, 0.8F);
        sl.m_6907_().forEach(pl -> pl.m_5661_(
            Component.m_237113_("§bA Village Spirit rises, and drifts away to look for a new home."), false));
    }

    /** The village is dead beyond help: a Vindictive Village Spirit appears. */
    public static void summonBoss(ServerLevel sl, BlockPos pos) {
        // Checked again because this method is public and can be called without going through
        // onNodeDestroyed.
        if (!Config.spawnSpiritOnDefeat()) return; // disabled in the config
        UnleashedBrainNodeEntity boss = ModEntities.UNLEASHED_BRAIN_NODE.get().m_20615_(sl);
        if (boss == null) return;
        // Unlike the spirit, the boss stands at the block's own height, not one above.
        boss.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, sl.f_46441_.m_188501_() * 360F, 0F);
        boss.m_6518_(sl, sl.m_6436_(pos), MobSpawnType.EVENT, null, null);
        sl.m_7967_(boss);

        // Cinematic title + screen shake for players near the block.
        Component title = Component.m_237113_("Prepare...").m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD);
        for (ServerPlayer p : sl.m_6907_()) {
            // Compared against SHAKE_RADIUS squared (48 × 48 = 2304); farther players only get the
            // chat line.
            if (p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > SHAKE_RADIUS * SHAKE_RADIUS) continue;
            // 70 ticks is 3.5 s of shake.
            ModNetwork.sendTo(p, new ScreenShakePacket(1.3F, 70));
            // Timings go before the text so they apply to this title: 10 + 50 + 20 = 80 ticks, 4 s
            // on screen.
            p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 50, 20));
            p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
        sl.m_6907_().forEach(pl -> pl.m_5661_(
            Component.m_237113_("§5A Vindictive Village Spirit has risen. You failed to protect the village."), false));
    }

    /**
     * Screen-shake helper: sends a shake to every player within
     * {@link #SHAKE_RADIUS} of the given entity.
     *
     * @param center the explosion/center position for the radius check
     */
    public static void shakeNearby(ServerLevel sl, Entity center, float intensity, int durationTicks) {
        for (ServerPlayer p : sl.m_6907_()) {
            // The boundary is inclusive: a player exactly at SHAKE_RADIUS is shaken.
            if (p.m_20275_(center.m_20185_(), center.m_20186_(), center.m_20189_()) <= SHAKE_RADIUS * SHAKE_RADIUS) {
                ModNetwork.sendTo(p, new ScreenShakePacket(intensity, durationTicks));
            }
        }
    }


    // ── Faction combat rules ──────────────────────────────────────────────────

    /** INFECTED mobs never attack other INFECTED mobs (no infighting). */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity self = event.getEntity();
        LivingEntity target = event.getNewTarget();
        // Clearing a target (null) is always allowed.
        if (target == null) return;
        if (Factions.isInfected(self) && Factions.isInfected(target)) event.setCanceled(true);
    }

    /**
     * INFECTED incoming-damage rules: infected can't hurt infected, and
     * damage of the tagged type is cut to a tenth.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;

        // Infected don't attack each other.
        if (Factions.isInfected(victim)) {
            Entity src = event.getSource().m_7639_();
            // A null source entity falls through to the reduction; an infected source cancels the
            // hit outright and skips it.
            if (src != null && Factions.isInfected(src)) { event.setCanceled(true); return; }
            // Tagged damage only deals a tenth to infected mobs
            if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
                // 20 damage becomes 2.
                event.setAmount(event.getAmount() * 0.1f);
            }
        }
    }
    /**
     * HIGH priority lets this cancel the death before normal-priority listeners see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof UnleashedBrainNodeEntity boss)) return;
        // Do not convert players or any non-eligible factions
        if (victim instanceof Player) return;
        if (Factions.isInfected(victim)) return;
        if (Factions.isEmerald(victim)) return;
        if (Factions.isLimbo(victim)) return;
        // When the boss cannot make a guard, the kill is only counted and the death goes ahead.
        if (!boss.canMakeGuard()) { boss.registerKill(); return; }
        // Eligible victim: the boss handles the kill itself.
        event.setCanceled(true);
        // The boss gets the victim before it is discarded below.
        boss.onDirectKill(victim);

        // Discard the victim outright so no corpse remains
        victim.m_146870_();
    }
}
