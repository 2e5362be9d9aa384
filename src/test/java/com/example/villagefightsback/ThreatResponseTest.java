/*
 * Scripts threats around village brain nodes in a Village Defence world and checks how each node
 * answers them: a settler after first blood, a forged golem, fire put out, air strikes, General
 * Darius with his Obliteration Furnace, and resealed wall doors. The tests run in the fixed @Order
 * sequence and share one server, and later tests read what earlier ones left behind. Tests 8 and 9
 * inspect the node at 400 0 that test 7 set up, test 11 reuses the node at 30 0 from test 1, and
 * dariusMarch carries test 7's chat output into test 8. Nodes are keyed by GlobalPos at y 64 and
 * fed through the player with emerald handfuls. Each test places its node hundreds of blocks from
 * the others.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import com.example.villagefightsback.wall.WallBlock;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The node's answers to threats: reflexes, General Darius, the node's furnace and air strikes. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ThreatResponseTest extends HostTest {
    /**
     * Written by test 7 with the output of the 40 ticks in which Darius marches, and read by test
     * 8. It is static because JUnit builds a new instance of the class for each test method.
     */
    static String dariusMarch;

    @BeforeAll
    static void setup() {
        // Runs once before any test, so these three setup choices hold for every test in the
        // class.
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Every node in this class is placed at y 64, so this key matches the position the node block
     * was set at.
     */
    static GlobalPos node(int x, int z) { return GlobalPos.m_122643_(level().m_46472_(), new BlockPos(x, 64, z)); }

    /**
     * Looks the record up again from the server's BrainNodeData on each call, so assertions always
     * see the current balance.
     */
    static BrainNodeData.Econ econ(int x, int z) { return BrainNodeData.get(host.server).econ(node(x, z)); }
    /** Feeds emeralds (64 a handful) to the node at x 64 z. */
    static void feed(int x, int z, int n) {
        // Gives at most 64 per round and uses them on the node, so 66 goes in as 64 and then 2,
        // and n of 0 or less gives nothing. Test 1 feeds 60 and then reads 50 after a settler
        // costing 10, so each use hands over the whole stack.
        for (; n > 0; n -= 64) {
            run("/give minecraft:emerald " + Math.min(n, 64));
            run("use " + x + " 64 " + z);
        }
    }

    /**
     * Lists the entities of type found in the box that m_82400_(r) makes around the block at x 64
     * z.
     */
    static <T extends Entity> List<T> near(Class<T> type, int x, int z, double r) {
        return level().m_45976_(type, new AABB(new BlockPos(x, 64, z)).m_82400_(r));
    }

    @Test
    @Order(1)
    void aVillagerKilledNearTheNodeSendsASettlerButNoGuardWithoutAGuardMod() {
        run("/setblock 30 64 0 thevillagefightsback:village_brain_node");
        feed(30, 0, 60);
        Mob v = summon("minecraft:villager", 33, 64, 0);
        run("/give minecraft:iron_sword");
        // Stops after six swings or as soon as the villager's m_6084_ fails, with 10 ticks after
        // each swing.
        for (int i = 0; i < 6 && v.m_6084_(); i++) run("attack " + v.m_19879_(), "/tick 10");
        // A node's answer is read after a further 41 ticks, and the other tests wait 40 or 41
        // ticks the same way.
        run("/tick 41");
        assertEquals(List.of("Day 0: Settler sent: Golem Factory (-10)"), BrainReflexes.logFor(node(30, 0))); // no guard mod: no guard
        // 60 fed minus the settler's 10 leaves 50.
        assertEquals(50, econ(30, 0).getEmeralds());
        assertTrue(near(Pig.class, 30, 0, 100).isEmpty());
        assertEquals(1, near(Villager.class, 30, 0, 100).stream().filter(s -> s.getPersistentData().m_128451_("vgun_exp_tnt") == 2).count());
    }

    @Test
    @Order(2)
    void theFirstBloodSettlerWaitsForTheEmeraldsAndComesOncePerStage() {
        // The player stands 40 blocks west of the node.
        run("/tp -10 64 400", "/setblock 30 64 400 thevillagefightsback:village_brain_node");
        feed(30, 400, 5);
        Mob v = summon("minecraft:villager", 33, 64, 400);
        ((Mob) summon("minecraft:zombie", 34, 64, 400)).m_7327_(v);
        run("/tick 41");
        // With 5 emeralds, under the settler's price of 10, nothing is sent or logged and the 5
        // stay.
        assertEquals(List.of(), BrainReflexes.logFor(node(30, 400)));
        assertEquals(5, econ(30, 400).getEmeralds());

        // 5 + 20 = 25 now covers the price, and the earlier death is answered without a new one.
        feed(30, 400, 20);
        run("/tick 40");
        assertEquals(List.of("Day 0: Settler sent: Golem Factory (-10)"), BrainReflexes.logFor(node(30, 400)));
        ((Mob) summon("minecraft:zombie", 34, 64, 400)).m_7327_(summon("minecraft:villager", 33, 64, 400));
        run("/tick 40");
        // 25 - 10 = 15, unchanged after the second death, so the settler comes once per stage.
        assertEquals(15, econ(30, 400).getEmeralds());
    }

    @Test
    @Order(3)
    void theFifthDeadVillagerForgesAGolem() {
        run("/tp -10 64 800", "/setblock 30 64 800 thevillagefightsback:village_brain_node");
        feed(30, 800, 30);
        Mob r = summon("thevillagefightsback:limbo_ravager", 90, 64, 800);
        // Five villagers die in turn beside the ravager, 60 blocks east of the node, each struck
        // until it dies or has taken four blows.
        for (int k = 1; k <= 5; k++) {
            Mob v = summon("minecraft:villager", 91, 64, 800);
            for (int i = 0; i < 4 && v.m_6084_(); i++) { r.m_7327_(v); run("/tick 10"); }
            // After four deaths only the first-blood settler is logged, so the golem is tied to
            // the fifth death.
            if (k == 4) {
                run("/tick 41");
                assertEquals(List.of("Day 0: Settler sent: Golem Factory (-10)"), BrainReflexes.logFor(node(30, 800)));
            }
        }
        run("/tick 41");
        assertEquals("Day 0: Iron golem forged (-9)", BrainReflexes.logFor(node(30, 800)).get(1));
        // 30 fed - 10 for the settler - 9 for the golem = 11.
        assertEquals(11, econ(30, 800).getEmeralds());
        // The golem stands within 8 blocks of the node, though the deaths happened 60 blocks away.
        assertEquals(1, near(IronGolem.class, 30, 800, 8).size());
    }

    @Test
    @Order(4)
    void fireNearTheNodeIsPutOutUnlessTheConfigSaysNo() {
        // The fire is set 10 blocks east and 30 blocks south of the node at 30 0 that test 1
        // placed.
        run("/tp 0 64 0", "/thevillagefightsback config brain_extinguishes_fire false", "/setblock 40 64 30 minecraft:fire", "/tick 41");
        assertTrue(level().m_8055_(new BlockPos(40, 64, 30)).m_60713_(Blocks.f_50083_));
        // With the option back on, the same spot is checked again after 40 more ticks.
        run("/thevillagefightsback config brain_extinguishes_fire true", "/tick 40");
        assertTrue(level().m_8055_(new BlockPos(40, 64, 30)).m_60795_());
    }

    @Test
    @Order(5)
    void aRavagerThatHitsAVillagerGetsAnAirStrike() {
        run("/tp 800 64 3", "/setblock 800 64 0 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 4");
        // The ravager stands 50 blocks east of the node and 45 from the villager it is set on.
        Mob r = summon("thevillagefightsback:limbo_ravager", 850, 64, 0);
        r.m_7327_(summon("minecraft:villager", 805, 64, 0));
        assertTrue(run("/tick 41").contains("[chat] §fSomething is falling from the sky..."));
        assertTrue(level().m_8902_().contains(new ChunkPos(850 >> 4, 0).m_45588_()));
        r.m_21557_(true); // it stays where the rockets are aimed
        String strike = run("/tick 40");
        assertTrue(strike.contains("[chat] §f... and entity.thevillagefightsback.limbo_ravager is not gonna like it!"));
        // At least nine rockets fly within 300 blocks of the target.
        assertTrue(near(RocketEntity.class, 850, 0, 300).size() >= 9);
        strike = run("/tick 200");
        // Either outcome passes; only the report line has to appear.
        assertTrue(strike.matches("(?s).*limbo_ravager (did not survive|somehow survived) the air strike\\..*"), strike);
        assertTrue(r.m_21223_() < 100);
        assertFalse(level().m_8902_().contains(new ChunkPos(850 >> 4, 0).m_45588_()));
        assertEquals(List.of("Day 0: Air strike on entity.thevillagefightsback.limbo_ravager"), BrainReflexes.logFor(node(800, 0)));
    }

    @Test
    @Order(6)
    void noStrikeUnderACobblestoneRoofNearAnAllyOrWithinTheCooldown() {
        run("/tp 1200 64 3", "/setblock 1200 64 0 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 4",
                "/setblock 1253 90 0 minecraft:cobblestone");
        Mob r = summon("thevillagefightsback:limbo_ravager", 1250, 64, 0);
        Mob v = summon("minecraft:villager", 1205, 64, 0);
        r.m_7327_(v);
        // Under the roof, no warning comes.
        assertFalse(run("/tick 41").contains("falling from the sky"));
        summon("minecraft:iron_golem", (int) r.m_20185_() + 3, 64, 0); // an ally within 16 blocks of the target
        // The roof is gone, but the golem is still near the target, so still no warning.
        assertFalse(run("/setblock 1253 90 0 minecraft:air", "/tick 40").contains("falling from the sky"));
        near(IronGolem.class, (int) r.m_20185_(), 0, 16).forEach(Mob::m_6074_); // as /kill (the stage made it a gigachad)
        // Only now, with neither roof nor ally, does the strike come.
        assertTrue(run("/tick 40").contains("falling from the sky"));
        ((Mob) summon("thevillagefightsback:limbo_ravager", 1250, 64, 0)).m_7327_(summon("minecraft:villager", 1205, 64, 0));
        // A fresh ravager hitting a villager within 280 ticks of that strike gets none, because
        // the cooldown outlasts this span.
        assertFalse(run("/tick 280").contains("falling from the sky"));
    }

    @Test
    @Order(7)
    void generalDariusMarchesAgainstAHeavyThreat() {
        // a house stands near, so the node needs no founders; it gets its stage-1 reinforcements (no golem) first;
        // the player stands off the chunk edges, where a portal ring of the seed's roll may stand before the node does
        run("/tp 380 64 3", "/setblock 420 64 20 thevillagefightsback:blue_tnt", "/tick 100",
                "/setblock 400 64 0 thevillagefightsback:village_brain_node", "/tick 41", "/thevillagefightsback brain_stage_set 4");
        // 66 covers Darius's 64 and leaves 2. Test 8 then expects 66 - 64 - 1 after the furnace's
        // first emerald.
        feed(400, 0, 66);
        Mob r = summon("thevillagefightsback:limbo_ravager", 495, 64, 0);
        // Kept for test 8, which checks the furnace message in this same output.
        dariusMarch = run("/tick 40");
        r.m_6074_(); // as /kill: the threat is gone before it hurts anyone
        // Darius is looked for within 7 blocks of the node, not near the ravager 95 blocks away.
        List<GeneralDariusEntity> darius = near(GeneralDariusEntity.class, 400, 0, 7);
        assertEquals(1, darius.size());
        assertEquals(node(400, 0), darius.get(0).getHomeBrain());
        assertEquals(List.of("Day 0: General Darius marches (-64)"), BrainReflexes.logFor(node(400, 0)));
    }

    @Test
    @Order(8)
    void dariusLightsTheNodesObliterationFurnace() {
        assertTrue(dariusMarch.contains("[chat] An Obliteration Furnace appeared..."), dariusMarch);
        GlobalPos link = BrainNodeData.get(host.server).getNodeFurnace(node(400, 0));
        BlockPos f = link.m_122646_(), brain = new BlockPos(400, 64, 0);
        // The larger of the x and z offsets from the node at 400 0 is at least 3. For example, a
        // furnace at 403 64 -1 gives max(3, 1) = 3.
        assertTrue(Math.max(Math.abs(f.m_123341_() - 400), Math.abs(f.m_123343_())) >= 3);
        Direction facing = level().m_8055_(f).m_61143_(ObliterationFurnaceBlock.FACING); // a step forward nears the node
        assertTrue(f.m_121945_(facing).m_123331_(brain) < f.m_123331_(brain));
        // The link key is the same one ObliterationData keeps the furnace's fuel under.
        assertTrue(ObliterationData.get(host.server).burnTicks(link) > 1000);
        // 66 fed, 64 for Darius and 1 for the furnace leaves 1.
        assertEquals(66 - 64 - 1, econ(400, 0).getEmeralds());
    }

    @Test
    @Order(9)
    void theFurnaceIsToppedUpAtMostEvery400TicksAndForgottenOnceBroken() {
        GlobalPos f = BrainNodeData.get(host.server).getNodeFurnace(node(400, 0));
        level().m_8602_(f.m_122646_().m_123341_() >> 4, f.m_122646_().m_123343_() >> 4, true); // as /forceload, should a mob kill the player
        // Some 300 ticks after the purchase in test 7, still under the 400-tick spacing, the last
        // emerald is unspent.
        run("/tick 300");
        assertEquals(1, econ(400, 0).getEmeralds());
        // Past 400 ticks the top-up takes it.
        run("/tick 120");
        assertEquals(0, econ(400, 0).getEmeralds());
        assertTrue(ObliterationData.get(host.server).burnTicks(f) > 1200);
        feed(400, 0, 1);
        run("/tick 400"); // over 1200 burn ticks left: nothing to buy
        assertEquals(1, econ(400, 0).getEmeralds());
        run("/give thevillagefightsback:limbo_pickaxe");
        BlockPos p = f.m_122646_();
        // The player moves beside the node before breaking the furnace block, which stands at
        // least 3 blocks from the node.
        run("/tp 402 64 5", "break " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_(), "/tick 40");
        // Breaking the block drops the node's furnace link.
        assertEquals(null, BrainNodeData.get(host.server).getNodeFurnace(node(400, 0)));
    }

    @Test
    @Order(10)
    void dariusNeedsSixtyFourEmeraldsAndBringsNoFurnaceWithObliterationOff() {
        run("/tp 380 64 400", "/setblock 400 64 400 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 4");
        feed(400, 400, 63);
        summon("thevillagefightsback:limbo_ravager", 460, 64, 400);
        run("/tick 41");
        // 63 is one short of the 64 Darius costs, so no march.
        assertTrue(near(GeneralDariusEntity.class, 400, 400, 100).isEmpty());
        feed(400, 400, 1);
        // The option is switched off in the same run as the wait, before the 64th emerald is
        // answered.
        String march = run("/thevillagefightsback config darius_inflicts_obliteration false", "/tick 40");
        assertEquals(1, near(GeneralDariusEntity.class, 400, 400, 100).size());
        assertFalse(march.contains("Obliteration Furnace"));
        assertEquals(null, BrainNodeData.get(host.server).getNodeFurnace(node(400, 400)));
    }

    @Test
    @Order(11)
    void aGateBrokenInTheWallPlanIsResealedForOneEmerald() {
        run("/tp 0 64 0");
        // Waits in rounds of 200 ticks, at most 30 of them, until the node from test 1 has a wall
        // plan.
        for (int i = 0; i < 30 && BrainNodeData.get(host.server).getWallPlan(node(30, 0)) == null; i++) run("/tick 200");
        List<BlockPos> doors = new java.util.ArrayList<>();
        for (WallBlock wb : BrainNodeData.get(host.server).getWallPlan(node(30, 0)).blocks())
            if (wb.type() == WallBlock.BlockType.FAKE_COBBLE) doors.add(wb.pos());
        BlockPos g = doors.get(0);
        String at = g.m_123341_() + " " + g.m_123342_() + " " + g.m_123343_();
        int before = econ(30, 0).getEmeralds();
        // Setting the block first ensures there is one to break at that door, whatever the
        // builders have done so far.
        run("/setblock " + at + " thevillagefightsback:fake_cobblestone", "break " + at, "/tick 41");
        List<String> log = BrainReflexes.logFor(node(30, 0));
        // Only the newest log entry is checked. The pattern leaves the day and the door count
        // open, but the price must be 1.
        assertTrue(log.get(log.size() - 1).matches("Day \\d+: Resealed \\d+ door\\(s\\) \\(-1\\)"), log.toString());
        assertEquals(before - 1, econ(30, 0).getEmeralds());
        // Every door in the plan, not only the broken one, holds fake cobblestone again.
        for (BlockPos d : doors) assertTrue(level().m_8055_(d).m_60713_(ModBlocks.FAKE_COBBLESTONE.get()));
    }

    @Test
    @Order(12)
    void neitherDariusNorTheFirstBloodSettlerIsPaidOrLoggedWhereNoSpotFitsThem() {
        run("/tp 780 64 800", "/setblock 800 64 800 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 4");
        // The roof spans x and z from 794 to 806, 6 blocks each way, in the two layers right over
        // the node block at y 64.
        for (int x = 794; x <= 806; x++) // a low two-layer roof over the node
            for (int z = 794; z <= 806; z++) run("/setblock " + x + " 65 " + z + " minecraft:stone", "/setblock " + x + " 66 " + z + " minecraft:stone");
        feed(800, 800, 64);
        ((Mob) summon("minecraft:zombie", 786, 64, 800)).m_7327_(summon("minecraft:villager", 787, 64, 800)); // first blood
        summon("thevillagefightsback:limbo_ravager", 860, 64, 800);
        run("/tick 41");
        assertTrue(near(GeneralDariusEntity.class, 800, 800, 100).isEmpty());
        // All 64 are kept: neither the settler's 10 nor Darius's 64 was taken.
        assertEquals(64, econ(800, 800).getEmeralds());
        List<String> log = BrainReflexes.logFor(node(800, 800));
        assertTrue(log.stream().noneMatch(l -> l.contains("Settler sent") || l.contains("Darius")), log.toString());
    }
}
