/*
 * Checks what a village brain node does for its village on a hosted server. It covers the daily
 * payment into the node's economy, station nodes raising income, the villagers and golems each
 * period brings, golem factories and lure towers, immunity near the node, stage upgrades, and
 * bells turned into nodes. The setup is chosen once before all tests, and each test puts its node
 * at its own x so villages stay apart. Tests run by their Order values and some reuse an earlier
 * node: test 2 reads node 1000's economy and test 5 raises node 4000's stage. NightmareStartTest
 * also uses the static helpers node, beds and near.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.infection.StructureZones;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** What a brain node does for its village, in a Creative-experience world on Neutral; tests 1000 blocks apart. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NodeServicesTest extends HostTest {
    static final String NODE = " thevillagefightsback:village_brain_node";

    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * p puts x on the row at y 64, z 0, where these nodes sit. gp adds a dimension key so
     * positions match the keys BrainNodeData is asked for.
     */
    static BlockPos p(int x) { return new BlockPos(x, 64, 0); }
    static GlobalPos gp(int x) { return GlobalPos.m_122643_(Level.f_46428_, p(x)); }
    static BrainNodeData data() { return BrainNodeData.get(host.server); }
    /**
     * Lists entities of class c within r blocks of p(x), by growing that block's box by r on each
     * side.
     */
    static <T extends Entity> List<T> near(Class<T> c, int x, int r) { return level().m_45976_(c, new AABB(p(x)).m_82400_(r)); }

    /** A node at x with the player beside it, its chunks loaded. */
    static void node(int x, int stage) {
        // Teleports and ticks once first so the chunk is loaded before the node block is set; the
        // stage is set last.
        run("/tp " + x + " 64 20", "/tick 1", "/setblock " + x + " 64 0" + NODE, "/thevillagefightsback brain_stage_set " + stage);
    }

    /** Four beds (as a village has them) north of x, placed by hand: each gets its head half, the home. */
    static void beds(int x) {
        run("/give minecraft:red_bed 4");
        for (int i = 0; i < 4; i++) {
            // Beds go 2 blocks apart at z -6. The head half lies one block from the clicked block
            // in the player's facing direction, which the assertion checks.
            run("place " + (x + 2 * i) + " 64 -6");
            BlockPos head = new BlockPos(x + 2 * i, 64, -6).m_121945_(player().m_6350_());
            assertEquals(BedPart.HEAD, level().m_8055_(head).m_61143_(BedBlock.f_49440_));
        }
    }

    @Test
    @Order(1)
    void sunsetPaysTheNodeForItsVillagersOncePerDay() {
        node(1000, 1);
        for (int i = 0; i < 4; i++) summon("minecraft:villager", 1003, 64, 3);
        // A stack of 60 is put in the main hand and fed to the node by the use below.
        player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42616_, 60));
        run("use 1000 64 0");
        // Setting this time and ticking 40 reaches the point where the day's payment falls.
        run("/time set 12460");
        String out = run("/tick 40");
        int villagers = near(Villager.class, 1000, 100).size();
        BrainNodeData.Econ econ = data().econ(gp(1000));
        assertEquals(2, econ.getLevel());
        // Expected balance: the 60 given, plus one per villager, minus the 64 the rise to level 2
        // is expected to take. With 4 villagers: 60 + 4 - 64 = 0.
        assertEquals(60 + villagers - 64, econ.getEmeralds());
        assertTrue(out.contains("FERTILIZATION PHASE"), out);
        // A second pass on the same day must not pay again.
        run("/tick 40");
        assertEquals(60 + villagers - 64, econ.getEmeralds());
    }

    @Test
    @Order(2)
    void stationNodesRaiseTheIncomeAndLooseEmeraldsNearTheNodeAreTaken() {
        run("/setblock 1010 64 0 thevillagefightsback:lure_tower_node");
        BrainNodeData.Econ econ = data().econ(gp(1000));
        int before = econ.getEmeralds();
        ItemEntity close = new ItemEntity(level(), 1005, 64, 5, new ItemStack(Items.f_42616_, 5));
        ItemEntity far = new ItemEntity(level(), 1050, 64, 5, new ItemStack(Items.f_42616_, 5));
        level().m_7967_(close);
        level().m_7967_(far);
        // 36460 is the first test's time plus 24000, one day later, when the next payment falls.
        run("/time set 36460");
        run("/tick 60");
        int villagers = near(Villager.class, 1000, 100).size();
        // With the lure tower, income is the villager count times 1.1, rounded, plus the 5 loose
        // emeralds in range. With 4 villagers: round(4.4) = 4, so 4 + 5 = 9 more. The stack 50
        // blocks away is left alone.
        assertEquals(before + Math.round(villagers * 1.1) + 5, econ.getEmeralds());
        assertFalse(close.m_6084_());
        assertTrue(far.m_6084_());
    }

    @Test
    @Order(3)
    void eachPeriodBringsTwoVillagersPerStageWhileThereAreBedsForThem() {
        node(2000, 2);
        beds(2000);
        run("/tick 40");
        // At stage 2 the first period brings 4 villagers. Another 40 ticks falls in the same
        // period, so none come.
        assertEquals(4, near(Villager.class, 2000, 100).size());
        run("/tick 40");
        assertEquals(4, near(Villager.class, 2000, 100).size());
        // 60000 starts a new period that brings 4 more, 8 in all. 84000 adds none, and no golem
        // comes at stage 2.
        run("/time set 60000");
        run("/tick 40");
        assertEquals(8, near(Villager.class, 2000, 100).size());
        run("/time set 84000");
        run("/tick 40");
        assertEquals(8, near(Villager.class, 2000, 100).size());
        assertTrue(near(IronGolem.class, 2000, 100).isEmpty());
    }

    @Test
    @Order(4)
    void golemFactoryBuildsAGolemOfTheVillagesTier() {
        // Emerald mobs stay off through test 5, which turns them back on at its end.
        run("/thevillagefightsback config emerald_mobs_enabled false");
        node(4000, 2);
        run("/setblock 4010 64 0 thevillagefightsback:golem_factory_node");
        // Setting a golem factory makes one defender golem within 4 blocks at once and registers
        // the factory as a node. Replacing it with stone takes it off the node list.
        assertEquals(1, near(DefenderGolemEntity.class, 4010, 4).size());
        assertTrue(data().nodes().contains(gp(4010)));
        run("/setblock 4010 64 0 minecraft:stone");
        assertFalse(data().nodes().contains(gp(4010)));
    }

    @Test
    @Order(5)
    void stationPayloadsFollowStagePeriodAndGolemCap() {
        // Raises node 4000 to stage 4, then adds two factories and a lure tower. The factory at
        // 4300 is far from node 4000 and makes a plain iron golem.
        run("/thevillagefightsback brain_stage_set 4", "/setblock 4020 64 0 thevillagefightsback:golem_factory_node",
                "/setblock 4030 64 0 thevillagefightsback:lure_tower_node", "/setblock 4300 64 0 thevillagefightsback:golem_factory_node");
        List<GigachadGolemEntity> chads = near(GigachadGolemEntity.class, 4020, 4);
        assertEquals(1, chads.size());
        assertTrue(UpgradeState.isUpgraded(chads.get(0)));
        run("/tick 1");
        assertFalse(near(WallDefenderEntity.class, 4030, 2).get(0).isStage4Visual()); // the lure tower's defender keeps its gun
        assertEquals(IronGolem.class, near(IronGolem.class, 4300, 4).get(0).getClass());
        // At 108000 a new period gives the stage-4 factory a second gigachad, while the lure tower
        // keeps its single defender.
        run("/time set 108000");
        run("/tick 40");
        assertEquals(2, near(GigachadGolemEntity.class, 4020, 8).size());
        assertEquals(1, near(WallDefenderEntity.class, 4030, 2).size());
        while (near(IronGolem.class, 4000, 100).size() < 20) summon("minecraft:iron_golem", 4050, 64, 10);
        run("/setblock 4040 64 0 thevillagefightsback:golem_factory_node");
        assertEquals(20, near(IronGolem.class, 4000, 100).size());
        run("/thevillagefightsback config emerald_mobs_enabled true");
    }

    @Test
    @Order(6)
    void alliesNearANodeBecomeImmuneAndLoseHarmfulEffects() {
        node(6000, 1);
        LivingEntity close = (LivingEntity) summon("minecraft:villager", 6003, 64, 3);
        LivingEntity far = (LivingEntity) summon("minecraft:villager", 6030, 64, 0);
        // Both villagers get the same harmful effect for 400 ticks. The one 3 blocks from the node
        // must lose it and gain immunity; the one 30 blocks away keeps it.
        for (LivingEntity v : List.of(close, far)) v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400));
        run("/tick 40");
        assertTrue(close.m_21023_(ModEffects.IMMUNITY.get()));
        assertFalse(close.m_21023_(MobEffects.f_19597_));
        assertTrue(far.m_21023_(MobEffects.f_19597_));
    }

    @Test
    @Order(7)
    void villageMobsAreUpgradedWithTheStageButNotEmeraldOrPlayerMadeOnes() {
        node(7000, 3);
        run("/tick 40");
        Entity villager = summon("minecraft:villager", 7005, 64, 5);
        Entity natural = summon("minecraft:iron_golem", 7010, 64, 5);
        run("/setblock 7015 64 5 minecraft:iron_block", "/setblock 7015 65 5 minecraft:iron_block", "/setblock 7014 65 5 minecraft:iron_block",
                "/setblock 7016 65 5 minecraft:iron_block", "/setblock 7015 66 5 minecraft:carved_pumpkin"); // Dev builds a golem
        // The golem built from blocks is found in the box of its base block.
        IronGolem built = level().m_45976_(IronGolem.class, new AABB(new BlockPos(7015, 64, 5))).get(0);
        Entity emerald = summon("thevillagefightsback:emerald_iron_golem", 7020, 64, 5);
        // At stage 3 the summoned golem fails the check the built and emerald golems pass, and
        // every other golem near the node must be a defender. At stage 4 they must be gigachads
        // instead.
        run("/tick 100");
        assertTrue(UpgradeState.isUpgraded(villager) && !UpgradeState.isStage4(villager));
        assertFalse(natural.m_6084_());
        assertTrue(near(IronGolem.class, 7000, 100).stream().allMatch(g -> g == built || g == emerald || g instanceof DefenderGolemEntity));
        run("/thevillagefightsback brain_stage_set 4", "/tick 100");
        assertTrue(UpgradeState.isStage4(villager));
        assertTrue(near(IronGolem.class, 7000, 100).stream().allMatch(g -> g == built || g == emerald || g instanceof GigachadGolemEntity));
        assertTrue(built.m_6084_() && emerald.m_6084_());
    }

    @Test
    @Order(8)
    void fromStage3AGolemComes() {
        // Same place and steps as NightmareStartTest, but in this world's Neutral setup stage 3
        // brings 6 villagers and 1 golem, where Nightmare expects 12 and 2.
        run("/time set 130000");
        node(3000, 3);
        beds(3000);
        run("/tick 40");
        assertEquals(6, near(Villager.class, 3000, 100).size());
        assertEquals(1, near(IronGolem.class, 3000, 100).size());
    }

    @Test
    @Order(9)
    void bellNearAPlayerBecomesABrainNodeThatBedsTheHousesButNotWithin100OfOne() {
        // Builds both houses first. The bell at 8010 becomes a node, puts 4 bed blocks in the
        // house at 8014, and leaves no items lying within 32 blocks.
        Iterable<BlockPos> house = house(8014), bedded = house(8214);
        run("/tp 8000 64 5", "/setblock 8010 64 0 minecraft:bell", "/tick 40");
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), level().m_8055_(p(8010)).m_60734_());
        assertTrue(data().isServiced(gp(8010)) && data().blocks().contains(gp(8010)));
        assertTrue(near(ItemEntity.class, 8010, 32).isEmpty());
        int beds = 0;
        for (BlockPos b : house) if (level().m_8055_(b).m_60734_() instanceof BedBlock) beds++;
        assertEquals(4, beds);
        assertFalse(StructureZones.get(level()).boxesNear(8016, 0, 4).isEmpty());
        // A bell at 8100, 90 blocks from the node at 8010, stays a bell.
        run("/tp 8130 64 0", "/setblock 8100 64 0 minecraft:bell", "/tick 40");
        assertEquals(Blocks.f_50680_, level().m_8055_(p(8100)).m_60734_());
        // A single bed block set inside the second house means it gets no more. After the bell at
        // 8210 becomes a node, 4 - 1 = 3.
        run("/setblock 8216 64 0 minecraft:red_bed", "/tp 8200 64 5", "/setblock 8210 64 0 minecraft:bell", "/tick 40");
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get(), level().m_8055_(p(8210)).m_60734_()); // a house with a bed gets no more
        for (BlockPos b : bedded) if (level().m_8055_(b).m_60734_() instanceof BedBlock) beds--;
        assertEquals(3, beds);
    }

    /** A closed cobblestone house, 6 by 6 and 4 high, from x. */
    static Iterable<BlockPos> house(int x) {
        // The roof is y 67. Walls are where x % 5 == 4 and where |z - 0.5| > 2, that is z -2 and
        // 3; y 64 is left as the floor. Example: house(8014) has walls at x 8014 and 8019 (both
        // leave 4 mod 5), inside x 8015..8018, z -1..2, y 64..66.
        Iterable<BlockPos> house = BlockPos.m_121940_(new BlockPos(x, 64, -2), new BlockPos(x + 5, 67, 3));
        for (BlockPos b : house)
            if (b.m_123342_() == 67 || b.m_123341_() % 5 == 4 || Math.abs(b.m_123343_() - 0.5) > 2)
                level().m_7731_(b, Blocks.f_50652_.m_49966_(), 3);
        return house;
    }
}
