package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** A new world set up as Hostile: the brain node rises near the player (its own world, set up once). */
class HostileStartTest extends HostTest {

    @Test
    void nodeRisesOnceAfterTheCountdownAndTheBellIsTakenBack() {
        run("/give minecraft:bell");
        assertFalse(run("/tick 230").contains("[actionbar] 10")); // held until the setup is answered
        String out = chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Hostile: start at reputation = -300");
        Inventory inv = player().m_150109_();
        // the bell is taken (the book takes its slot) and, at Hostile, no starter bell is given
        assertEquals(ModItems.REPUTATION_BOOK.get(), inv.m_8020_(0).m_41720_());
        assertTrue(inv.m_8020_(1).m_41619_());
        assertTrue(out.contains("[packet] SpawnHintPacket -> client"), out);

        out = run("/tick 230");
        // The countdown runs from 10 down to 1 within the 230 ticks before the node rises.
        assertTrue(out.contains("[actionbar] 10\n[actionbar] 9") && out.contains("[actionbar] 1\n"), out);
        assertTrue(out.contains("[actionbar] The village is here."), out);
        BlockPos me = player().m_20183_();
        // Exactly one node rises.
        assertEquals(1, BrainNodeData.get(host.server).blocks().size());
        double d = Math.sqrt(BrainNodeData.get(host.server).blocks().iterator().next().m_122646_().m_123331_(me));
        // The node rises between 17 and 23 blocks from where the player stands.
        assertTrue(d >= 17 && d <= 23, "" + d);

        // A fresh logout and login must not start the countdown again.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player()));
        assertFalse(run("/tick 30").contains("[actionbar] 10")); // once per player
    }
}
