package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Lets MCA's scythe raise the occupant of a Memorial. The scythe is matched by
 * registry id, so there is no compile-time dependency on MCA and the handler
 * does nothing when MCA isn't installed.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MemorialScytheEvents {

    private MemorialScytheEvents() {}

    private static final ResourceLocation MCA_SCYTHE = new ResourceLocation("mca", "scythe");

    @SubscribeEvent
    public static void onScytheOnMemorial(PlayerInteractEvent.RightClickBlock event) {
        // Only the server acts; on the client the event is left untouched.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack held = event.getItemStack();
        // MCA's scythe is matched by its registry id, "mca:scythe".
        if (!MCA_SCYTHE.equals(ForgeRegistries.ITEMS.getKey(held.m_41720_()))) return;

        BlockPos pos = event.getPos();
        // Any other block, or an empty Memorial, returns without cancelling, so normal interaction
        // goes ahead.
        if (!(level.m_7702_(pos) instanceof MemorialBlockEntity be) || !be.hasOccupant()) return;

        // Same order as raiseFromMemorial: the occupant is taken only after a successful spawn.
        // Unlike the Limbo Scythe, this path spends no soul.
        CompoundTag snapshot = be.peekOccupant();
        if (snapshot == null) return;
        if (!Graves.spawnFromNbt(level, pos, snapshot)) return;
        be.takeOccupant();
        MCATombstones.unregisterGrave(level, pos);
        level.m_46961_(pos, false); // the headstone crumbles as the soul walks again
        level.m_8767_(ParticleTypes.f_123746_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                40, 0.4, 0.8, 0.4, 0.02);
        level.m_5594_(null, pos, SoundEvents.f_11736_,
                SoundSource.BLOCKS, 1.0f, 1.4f);
        // Cancelling stops the block's and the item's own use from also running on this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);
    }
}
