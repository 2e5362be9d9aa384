package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lighting a Limbo Portal: right-clicking a frame block with a flint and steel
 * (or fire charge) tries to fill the enclosed rectangle beside the clicked
 * face with {@link LimboPortalBlock}, via {@link LimboPortalShape#tryLight}.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboPortalIgniteEvents {

    private LimboPortalIgniteEvents() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();
        // Flint and steel or a fire charge.
        boolean igniter = held.m_150930_(Items.f_42409_) || held.m_150930_(Items.f_42613_);
        if (!igniter) return;

        BlockState clicked = event.getLevel().m_8055_(event.getPos());
        if (!LimboPortalShape.isFrame(clicked)) return; // a non-frame click keeps its vanilla use

        if (event.getLevel() instanceof ServerLevel level) {
            // The fire cell is the block beside the clicked face.
            BlockPos firePos = event.getPos().m_121945_(event.getFace());
            if (!LimboPortalShape.tryLight(level, firePos)) return; // no valid frame here — let vanilla act on its own

            event.setCanceled(true); // consume the click so normal igniter use does not also fire
            level.m_5594_(null, firePos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
            player.m_6674_(event.getHand()); // swing the hand, the way vanilla's own flint-and-steel use does
            if (held.m_150930_(Items.f_42409_)) {
                held.m_41622_(1, player, p -> p.m_21166_(event.getHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
            } else if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
        } else {
            event.setCanceled(true);
        }
    }
}
