package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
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

    static BlockPos p(int x) { return new BlockPos(x, 64, 0); }
    static GlobalPos gp(int x) { return GlobalPos.m_122643_(Level.f_46428_, p(x)); }
    static BrainNodeData data() { return BrainNodeData.get(host.server); }
    static <T extends Entity> List<T> near(Class<T> c, int x, int r) { return level().m_45976_(c, new AABB(p(x)).m_82400_(r)); }

    /** A node at x with the player beside it, its chunks loaded. */
    static void node(int x, int stage) {
        run("/tp " + x + " 64 20", "/tick 1", "/setblock " + x + " 64 0" + NODE, "/thevillagefightsback brain_stage_set " + stage);
    }

    /** Four beds (as a village has them) north of x, placed by hand: each gets its head half, the home. */
    static void beds(int x) {
        run("/give minecraft:red_bed 4");
        for (int i = 0; i < 4; i++) {
            run("place " + (x + 2 * i) + " 64 -6");
            BlockPos head = new BlockPos(x + 2 * i, 64, -6).m_121945_(player().m_6350_());
            assertEquals(BedPart.HEAD, level().m_8055_(head).m_61143_(BedBlock.f_49440_));
        }
    }

    static Entity summon(String type, int x, int z) {
        String out = run("/summon " + type + " " + x + " 64 " + z);
        return level().m_6815_(Integer.parseInt(out.replaceAll("(?s).*\\(id (\\d+)\\).*", "$1")));
    }

    @Test
    @Order(1)
    void sunsetPaysTheNodeForItsVillagersOncePerDay() {
        node(1000, 1);
        for (int i = 0; i < 4; i++) summon("minecraft:villager", 1003, 3);
        player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42616_, 60));
        run("use 1000 64 0");
        level().setDayTime(12460);
        String out = run("/tick 40");
        int villagers = near(Villager.class, 1000, 100).size();
        BrainNodeData.Econ econ = data().econ(gp(1000));
        assertEquals(2, econ.getLevel());
        assertEquals(60 + villagers - 64, econ.getEmeralds());
        assertTrue(out.contains("FERTILIZATION PHASE"), out);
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
        level().setDayTime(36460);
        run("/tick 60");
        int villagers = near(Villager.class, 1000, 100).size();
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
        assertEquals(4, near(Villager.class, 2000, 100).size());
        run("/tick 40");
        assertEquals(4, near(Villager.class, 2000, 100).size());
        level().setDayTime(60000);
        run("/tick 40");
        assertEquals(8, near(Villager.class, 2000, 100).size());
        level().setDayTime(84000);
        run("/tick 40");
        assertEquals(8, near(Villager.class, 2000, 100).size());
        assertTrue(near(IronGolem.class, 2000, 100).isEmpty());
    }

    @Test
    @Order(4)
    void golemFactoryBuildsAGolemOfTheVillagesTier() {
        run("/thevillagefightsback config emerald_mobs_enabled false");
        node(4000, 2);
        run("/setblock 4010 64 0 thevillagefightsback:golem_factory_node");
        assertEquals(1, near(DefenderGolemEntity.class, 4010, 4).size());
        assertTrue(data().nodes().contains(gp(4010)));
        run("/setblock 4010 64 0 minecraft:stone");
        assertFalse(data().nodes().contains(gp(4010)));
    }

    @Test
    @Order(5)
    void stationPayloadsFollowStagePeriodAndGolemCap() throws Exception {
        run("/thevillagefightsback brain_stage_set 4", "/setblock 4020 64 0 thevillagefightsback:golem_factory_node",
                "/setblock 4030 64 0 thevillagefightsback:lure_tower_node", "/setblock 4300 64 0 thevillagefightsback:golem_factory_node");
        List<GigachadGolemEntity> chads = near(GigachadGolemEntity.class, 4020, 4);
        assertEquals(1, chads.size());
        assertTrue(UpgradeState.isUpgraded(chads.get(0)));
        Field gunOnly = WallDefenderEntity.class.getDeclaredField("gunOnly");
        gunOnly.setAccessible(true);
        assertTrue((boolean) gunOnly.get(near(WallDefenderEntity.class, 4030, 2).get(0)));
        assertEquals(IronGolem.class, near(IronGolem.class, 4300, 4).get(0).getClass());
        level().setDayTime(108000);
        run("/tick 40");
        assertEquals(2, near(GigachadGolemEntity.class, 4020, 8).size());
        assertEquals(1, near(WallDefenderEntity.class, 4030, 2).size());
        while (near(IronGolem.class, 4000, 100).size() < 20) summon("minecraft:iron_golem", 4050, 10);
        run("/setblock 4040 64 0 thevillagefightsback:golem_factory_node");
        assertEquals(20, near(IronGolem.class, 4000, 100).size());
        run("/thevillagefightsback config emerald_mobs_enabled true");
    }

    @Test
    @Order(6)
    void alliesNearANodeBecomeImmuneAndLoseHarmfulEffects() {
        node(6000, 1);
        LivingEntity close = (LivingEntity) summon("minecraft:villager", 6003, 3);
        LivingEntity far = (LivingEntity) summon("minecraft:villager", 6030, 0);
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
        Entity villager = summon("minecraft:villager", 7005, 5);
        Entity natural = summon("minecraft:iron_golem", 7010, 5);
        IronGolem built = (IronGolem) summon("minecraft:iron_golem", 7015, 5);
        built.setPlayerCreated(true);
        Entity emerald = summon("thevillagefightsback:emerald_iron_golem", 7020, 5);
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
    void fromStage3AGolemComesAndNightmareDoublesAll() {
        level().setDayTime(130000);
        WorldModeData.get(host.server).chooseDifficulty(Difficulty.NIGHTMARE);
        node(3000, 3);
        beds(3000);
        run("/tick 40");
        WorldModeData.get(host.server).chooseDifficulty(Difficulty.NEUTRAL);
        assertEquals(12, near(Villager.class, 3000, 100).size());
        assertEquals(2, near(IronGolem.class, 3000, 100).size());
    }
}
