/*
 * Plays out a village's fall and rebirth in a Village Defence world, in ordered tests that start
 * at @Order(2). Test 2 empties the village at 400 0 and raises the Vindictive Village Spirit, and
 * test 3 finds that same boss and has it kill. Tests 4 and 5 revive dead nodes far to the west
 * with a golden apple and follow the Village Spirit that rises. Helpers read a block's id and list
 * living, alive entities in a column box.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A village falls: its dead node, the Vindictive Village Spirit and the Village Spirit (a Village Defence world). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VillageFallTest extends HostTest {

    @BeforeAll
    static void setup() {
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Converts fractional coordinates with BlockPos.m_274561_, so spirit positions can be passed
     * straight in.
     */
    static String block(double x, int y, double z) {
        return BuiltInRegistries.f_256975_.getKey(level().m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_()).m_135815_();
    }

    static <T extends LivingEntity> List<T> near(Class<T> type, double x, double z, int r) {
        // The box spans x ± r and z ± r, but always y 0 to 128, whatever height the entities are
        // at.
        return level().m_6443_(type, new AABB(x - r, 0, z - r, x + r, 128, z + r), LivingEntity::m_6084_);
    }

    @Test
    @Order(2)
    void anEmptiedVillageFallsTooAndBrutalModeRaisesTheBoss() {
        run("/tp 400 64 -10", "/setblock 400 64 0 thevillagefightsback:village_brain_node", "/tick 200");
        near(Villager.class, 400, 0, 64).forEach(LivingEntity::m_6074_); // as /kill
        // Confirms that the village is empty before the wait.
        assertTrue(near(Villager.class, 400, 0, 64).isEmpty());
        // Mega brutal mode is on only for these 160 ticks and is switched off again in the same
        // run, so later tests do not see it.
        String out = run("/tp 400 64 -10", "/thevillagefightsback config mega_brutal_mode true", "/tick 160",
                "/thevillagefightsback config mega_brutal_mode false");
        assertEquals("air", block(400, 64, 0));
        assertEquals(1, near(UnleashedBrainNodeEntity.class, 400, 0, 20).size());
        // The shake packet, the title and the chat line must come back to back in this order.
        assertTrue(out.contains("[packet] ScreenShakePacket -> client\n[title] Prepare...\n"
                + "[chat] §5A Vindictive Village Spirit has risen. You failed to protect the village."), out);
    }

    @Test
    @Order(3)
    void whatTheVindictiveSpiritKillsRisesOnItsSide() {
        run("/tp 400 64 -70");
        // Uses the boss raised in test 2.
        UnleashedBrainNodeEntity boss = near(UnleashedBrainNodeEntity.class, 400, 0, 40).get(0);
        double x = boss.m_20185_(), z = boss.m_20189_();
        LivingEntity villager = summon("minecraft:villager", x + 2, 64, z);
        // At most 20 blows, 11 ticks apart, stopping once the villager's m_6084_ fails.
        for (int i = 0; i < 20 && villager.m_6084_(); i++) { boss.m_7327_(villager); run("/tick 11"); } // the spirit's blows
        assertTrue(villager.m_213877_());
        List<VindictiveGuardEntity> guards = near(VindictiveGuardEntity.class, x, z, 32);
        assertEquals(1, guards.size());
        guards.get(0).m_146870_(); // out of the golem's way
        LivingEntity golem = summon("minecraft:iron_golem", x - 2, 64, z);
        for (int i = 0; i < 20 && golem.m_6084_(); i++) { boss.m_7327_(golem); run("/tick 11"); }
        assertTrue(golem.m_213877_());
        assertEquals(1, near(VindictiveGigachadEntity.class, x, z, 32).size());
        // The boss's saved data counts both the villager and the golem.
        assertEquals(2, boss.m_20240_(new net.minecraft.nbt.CompoundTag()).m_128451_("Kills"));
    }

    @Test
    @Order(4)
    void aGoldenAppleRaisesAVillageSpiritThatFoundsANewVillage() {
        String out = run("/tp -1000 64 -10", "/give thevillagefightsback:dead_brain_node", "place -1000 64 0");
        assertTrue(out.contains("[chat] §7Feed the dead brain a golden apple"), out);
        run("/give minecraft:stick");
        // Used with a stick instead of the apple, the dead node only gives a hint and raises
        // nothing.
        assertTrue(run("use -1000 64 0").contains("Feed it a golden apple to summon a Village Spirit!"));
        assertTrue(near(VillageSpiritEntity.class, -1000, 0, 3).isEmpty());
        int rep = ReputationData.get(host.server).get(player().m_20148_());
        run("/give minecraft:golden_apple");
        assertTrue(run("use -1000 64 0").contains("[chat] §bA Village Spirit rises"));
        assertTrue(player().m_21205_().m_41619_());
        // The dead node block is replaced by debris, and the data no longer lists it.
        assertEquals("debris", block(-1000, 64, 0));
        assertFalse(BrainNodeData.get(host.server).deadNodes().iterator().hasNext());
        VillageSpiritEntity spirit = near(VillageSpiritEntity.class, -1000, 0, 3).get(0);
        int t = 0;
        // Stops as soon as the spirit is removed, or after 1500 ticks.
        for (; t < 1500 && !spirit.m_213877_(); t += 20) // following it as it flies, 40 blocks off: nobody near it
            run("/tp " + (int) spirit.m_20185_() + " 64 " + (int) (spirit.m_20189_() - 40), "/tick 20");
        // The spirit flew at least 400 ticks before it was gone.
        assertTrue(t >= 400 && spirit.m_213877_(), "" + t);
        assertEquals("village_brain_node", block(spirit.m_20185_(), 64, spirit.m_20189_()));
        // Compares squared distance with 50 * 50 = 2500, so the new node stands more than 50
        // blocks from the dead one.
        assertTrue(spirit.m_20280_(player()) > 0 && new BlockPos(-1000, 64, 0).m_123331_(spirit.m_20183_()) > 50 * 50);
        // Raising the spirit earned 120 reputation.
        assertEquals(rep + 120, ReputationData.get(host.server).get(player().m_20148_()));
    }

    @Test
    @Order(5)
    void theVillageSpiritPlantsNoNodeOverSculk() {
        run("/tp -3000 64 -10", "/give thevillagefightsback:dead_brain_node", "place -3000 64 0", "/give minecraft:golden_apple", "use -3000 64 0");
        VillageSpiritEntity spirit = near(VillageSpiritEntity.class, -3000, 0, 3).get(0);
        for (int t = 0; t < 600; t += 20) { // the sculk spreads under it wherever it flies
            // Each 20 ticks, a 5 by 5 patch of sculk is laid at y 62 under the spirit's current
            // spot, and the player follows 40 blocks off as in test 4.
            int x = (int) spirit.m_20185_(), z = (int) spirit.m_20189_();
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) run("/setblock " + (x + dx) + " 62 " + (z + dz) + " minecraft:sculk");
            run("/tp " + x + " 64 " + (z - 40), "/tick 20");
        }
        // After 600 ticks the spirit is still flying, so it planted no node.
        assertFalse(spirit.m_213877_());
    }
}
