package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One-time Limbo Book delivery: the first time a player enters Limbo with a
 * free inventory slot, they get a Limbo Book.
 *
 * Tracked in Forge persistent data under PlayerPersisted so it's delivered
 * once per player.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboBookEvents {
    private LimboBookEvents() {}

    private static final String NBT_GOT_LIMBO_BOOK = "vgun_got_limbo_book";

    @SubscribeEvent
    public static void onEnterLimbo(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!LimboDimension.LIMBO.equals(event.getTo())) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (persisted.m_128471_(NBT_GOT_LIMBO_BOOK)) return; // already given once

        // No free slot: skip for now so the book is offered on a later arrival.
        if (player.m_150109_().m_36062_() < 0) {
            return;
        }

        // Mark first so a re-trigger during give can't double-grant.
        persisted.m_128379_(NBT_GOT_LIMBO_BOOK, true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);

        player.m_150109_().m_36054_(new ItemStack(ModItems.LIMBO_BOOK.get()));
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Limbo Book given to {} on first arrival.",
                player.m_36316_().getName());
    }
}
