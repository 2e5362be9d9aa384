package com.example.villagefightsback.client;

import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client half of the Limbo banish beam: G asks the server to fire it. The client keeps the
 * recharge time the server tells it, and while recharging a press only shows the time left.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboBeamClient {

    private LimboBeamClient() {}

    /** G (key code 71), in the mod's own group of the controls screen. */
    public static final KeyMapping FIRE_KEY =
            new KeyMapping("key.thevillagefightsback.limbo_beam", 71, "key.categories.thevillagefightsback");

    /** Client ticks until the beam is charged again. */
    private static int rechargeTicks;

    public static void setRecharge(int ticks) {
        rechargeTicks = ticks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (rechargeTicks > 0) rechargeTicks--;
        Minecraft mc = Minecraft.m_91087_();
        while (FIRE_KEY.m_90859_()) {
            if (mc.f_91074_ == null) continue;
            if (rechargeTicks > 0) {
                mc.f_91074_.m_5661_(Component.m_237113_("The banish beam recharges: " + (rechargeTicks + 19) / 20 + " s")
                        .m_130940_(ChatFormatting.GRAY), true);
            } else {
                ModNetwork.CHANNEL.sendToServer(new LimboBeamPacket());
            }
        }
    }

    /** Puts the G key in the controls screen. */
    @Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Keys {
        private Keys() {}

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(FIRE_KEY);
        }
    }
}
