package com.example.villagefightsback;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ObliterationEvents {
    /** How long the Obliteration mark lasts. */
    private static final int MARK_TICKS = 20 * 60;

    private ObliterationEvents() {}

    /**
     * Called when the Obliterator's strike lands: the target gets the Obliteration effect,
     * but only while some furnace is burning. Players are never marked.
     */
    public static void onObliteratorHit(LivingEntity target, LivingEntity attacker) {
        if (!(target.m_9236_() instanceof ServerLevel sl)) return;
        if (target instanceof Player) return;
        ObliterationData data = ObliterationData.get(sl.m_7654_());
        GlobalPos furnace = data.nearestBurning(sl.m_46472_(), target.m_20183_());
        if (furnace == null) return; // the Obliterator only bites while a furnace burns
        target.m_7292_(new MobEffectInstance(ModEffects.OBLITERATION.get(),
                MARK_TICKS, 0, false, true, true));
    }

    /**
     * A creature that dies while marked, or is killed by the Obliterator, has its type
     * banned at the nearest burning furnace.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Players are never obliterated.
        if (entity instanceof Player) return;
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;
        boolean marked = entity.m_21023_(ModEffects.OBLITERATION.get());
        // An unmarked creature killed by the Obliterator counts too.
        boolean slain = killedByObliterator(event) && entity.m_21223_() <= 0.0F && !marked;
        if (!marked && !slain) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null) return;
        ObliterationData data = ObliterationData.get(sl.m_7654_());
        GlobalPos furnace = data.nearestBurning(sl.m_46472_(), entity.m_20183_());
        if (furnace == null) return; // no furnace is burning
        if (!data.obliterate(furnace, id)) return;
        if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
            ModTriggers.OBLITERATED.trigger(sp);
        }
        Player source = event.getSource().m_7639_() instanceof Player p ? p : null;
        if (source != null) {
            source.m_5661_(Component.m_237113_(
                    "Obliterated: " + entity.m_6095_().m_20676_().getString()
                    + ". It cannot spawn while that furnace burns.")
                    .m_130940_(ChatFormatting.DARK_PURPLE), false);
        }
    }

    private static boolean killedByObliterator(LivingDeathEvent event) {
        return event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker.m_21205_().m_150930_(ModItems.OBLITERATOR.get());
    }

    /** Cancels spawns of obliterated creature types. */
    @SubscribeEvent
    public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (id == null) return;
        if (!ObliterationData.get(sl.m_7654_()).isObliterated(id)) return;
        event.setSpawnCancelled(true);
    }

    /** Blocks newly added creatures of an obliterated type from joining the world. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Entities loaded back from disk are left alone; only new arrivals are blocked.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof LivingEntity living)) return;
        if (living instanceof Player) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        ObliterationData data = ObliterationData.get(sl.m_7654_());
        if (!data.bansAnything()) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(living.m_6095_());
        if (id == null) return;
        if (!data.isObliterated(id)) return;
        event.setCanceled(true);
    }

    /** Server heartbeat: burns the furnaces down once per second. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer().m_129921_() % 20 != 0) return;
        ObliterationData.get(event.getServer()).tickSecond();
    }
}
