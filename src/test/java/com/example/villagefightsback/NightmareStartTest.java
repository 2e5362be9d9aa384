package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

/** A new world set up as Nightmare: the village's reinforcements come doubled (its own world, set up once). */
class NightmareStartTest extends HostTest {

    @Test
    void fromStage3EachPeriodBringsTwiceTheVillagersAndGolems() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Nightmare: start at reputation = -1000000 (I hope you run fast)");
        run("/time set 130000");
        NodeServicesTest.node(3000, 3);
        NodeServicesTest.beds(3000);
        run("/tick 40");
        // The same node, beds and period give 6 villagers and 1 golem on Neutral in
        // NodeServicesTest; here both are doubled.
        assertEquals(12, NodeServicesTest.near(Villager.class, 3000, 100).size());
        assertEquals(2, NodeServicesTest.near(IronGolem.class, 3000, 100).size());
    }
}
