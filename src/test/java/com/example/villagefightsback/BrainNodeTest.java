/*
 * Drives one shared game host through ordered scenarios around the brain node: fixed-order tests
 * issue commands and clicks through the host, then check block states, saved data, reputation,
 * entities and console output. The helpers put every site on the row y = 64, z = 0, so one x value
 * names a position, its block and its saved GlobalPos. Later tests build on earlier ones: order 5
 * reuses the node and cats at 4000, orders 10 and 11 reuse the node fed at 8000, and order 13
 * reuses the node at 9100.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The brain node itself, in a Survival world on Neutral: each test works 1000 blocks from the others. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BrainNodeTest extends HostTest {
    /**
     * The leading space lets the id be appended straight after "/setblock x y z".
     */
    static final String NODE = " thevillagefightsback:village_brain_node";

    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Survival experience: you want to actively be involved",
                "Neutral: start at reputation = 0");
    }

    static BlockPos p(int x) { return new BlockPos(x, 64, 0); }
    static BlockState at(int x) { return level().m_8055_(p(x)); }
    static GlobalPos gp(int x) { return GlobalPos.m_122643_(Level.f_46428_, p(x)); }
    static BrainNodeData data() { return BrainNodeData.get(host.server); }
    /**
     * Reputation is read fresh on each call, so a test stores it first and compares later values
     * against that.
     */
    static int rep() { return ReputationData.get(host.server).get(player().m_20148_()); }
    static int charges(int x) { return at(x).m_61143_(VillageBrainNodeBlock.CHARGES); }
    static void hold(ItemStack s) { player().m_8061_(EquipmentSlot.MAINHAND, s); }
    static void hold(Item item, int n) { hold(new ItemStack(item, n)); }
    static <T extends Entity> List<T> near(Class<T> c, int x) { return level().m_45976_(c, new AABB(p(x)).m_82400_(32)); }

    /** One left click on a block, as the game posts it (the host's "break" clicks until broken). */
    static void hit(int x) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player(), p(x), Direction.UP));
        at(x).m_60734_().m_6256_(at(x), level(), p(x), player());
    }

    @Test
    @Order(0)
    void emeraldCrowdAroundANodeGrantsTheAdvancements() {
        run("/tp 10000 64 5", "/setblock 10000 64 0" + NODE);
        for (int i = 0; i < 10; i++) run("/summon thevillagefightsback:emerald_cat 10000 64 8");
        String out = run("/tick 40");
        assertTrue(out.contains("[advancement] thevillagefightsback:brain_node/root"), out);
        assertTrue(out.contains("[advancement] thevillagefightsback:brain_node/emerald_party"), out);
        assertFalse(out.contains("overpopulation"));
        for (int i = 0; i < 40; i++) run("/summon thevillagefightsback:emerald_cat 10000 64 8");
        assertTrue(run("/tick 40").contains("[advancement] thevillagefightsback:brain_node/overpopulation"));
    }

    @Test
    @Order(2)
    void softSurvivalGetsADeadNodeBesideACrampedBell() {
        // The stone above the bell is what makes it cramped; after 40 ticks the bell's spot is
        // checked as empty and the dead node is expected one block west, at 2009.
        String out = run("/tp 2000 64 5", "/setblock 2010 64 0 minecraft:bell", "/setblock 2010 65 0 minecraft:stone", "/tick 40");
        assertTrue(at(2010).m_60795_());
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), at(2009).m_60734_());
        assertTrue(out.contains("You found a dead brain node at §f2009, 64, 0"), out);
        // The data still records the bell's old position, 2010, as serviced, not the dead node's
        // position.
        assertTrue(data().isServiced(gp(2010)));
    }

    @Test
    @Order(3)
    void spentBellBreaksWithoutADropAndBellPlacersAreRecorded() {
        // 2015 is 6 blocks from the dead node at 2009; the bell at 3000 is far from any node, so
        // it leaves exactly one drop.
        run("/tp 2000 64 5", "/setblock 2015 64 0 minecraft:bell", "break 2015 64 0"); // beside the dead node
        assertTrue(at(2015).m_60795_());
        assertTrue(near(ItemEntity.class, 2015).isEmpty());
        run("/tp 3000 64 5", "/setblock 3000 64 0 minecraft:bell", "break 3000 64 0");
        assertEquals(1, near(ItemEntity.class, 3000).size());
        hold(Items.f_42777_, 1);
        run("place 3000 64 0");
        // Reads the list back through the same save call the world uses, so this checks that the
        // placer UUID survives saving, not just that it is held in memory.
        ListTag saved = data().m_7176_(new CompoundTag()).m_128437_("entries", 10); // as the world saves it
        assertTrue(saved.stream().anyMatch(t -> ((CompoundTag) t).m_128403_("placer") && ((CompoundTag) t).m_128342_("placer").equals(player().m_20148_())));
    }

    @Test
    @Order(4)
    void placedNodeRegistersAndSendsTwoCats40TicksLater() {
        // The node is registered and holds 1 charge right after placement, but no cats appear
        // until ticks pass.
        run("/tp 4000 64 5", "/setblock 4000 64 0" + NODE);
        assertTrue(data().blocks().contains(gp(4000)));
        assertEquals(1, charges(4000));
        assertTrue(near(EmeraldCat.class, 4000).isEmpty());
        run("/tick 80");
        List<EmeraldCat> cats = near(EmeraldCat.class, 4000);
        assertEquals(2, cats.size());
        // Only the first cat's persistent data is checked for the flag.
        assertTrue(cats.get(0).getPersistentData().m_128471_("tvfb_uncapped"));
    }

    @Test
    @Order(5)
    void replacedNodeTakesItsStageAndSendsNoCatsWhenTenAreNearOrMobInfectionIsOff() {
        for (int i = 0; i < 8; i++) run("/summon thevillagefightsback:emerald_cat 4000 64 8");
        // Stage 3 is set before the node is replaced, and the new node starts with 3 charges
        // instead of 1.
        run("/thevillagefightsback brain_stage_set 3", "/setblock 4000 64 0 minecraft:stone", "/setblock 4000 64 0" + NODE, "/tick 80");
        assertEquals(3, charges(4000));
        assertEquals(10, near(EmeraldCat.class, 4000).size());
        // The config is switched back in the same run, so later tests see mob infection on again.
        run("/thevillagefightsback config enable_mob_infection false", "/tp 4500 64 5", "/setblock 4500 64 0" + NODE, "/tick 80",
                "/thevillagefightsback config enable_mob_infection true");
        assertTrue(near(EmeraldCat.class, 4500).isEmpty());
    }

    @Test
    @Order(6)
    void breakingANodeLeavesADeadNodeCrumblesStationsAndHoldsOffANewOne() {
        // Both nodes sit 20 blocks apart in one run, so breaking the brain node at 5000 also
        // affects the lure tower at 5020.
        run("/tp 5000 64 5", "/tick 1", "/setblock 5000 64 0" + NODE, "/setblock 5020 64 0 thevillagefightsback:lure_tower_node");
        hold(Items.f_42386_, 1);
        String out = run("break 5000 64 0");
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), at(5000).m_60734_());
        assertTrue(out.contains("§c is defeated"), out);
        assertFalse(data().blocks().contains(gp(5000)));
        assertTrue(near(ItemEntity.class, 5000).isEmpty());
        assertEquals(ModBlocks.DEBRIS.get(), at(5020).m_60734_());
        assertFalse(data().nodes().contains(gp(5020)));
        // The bell at 5115 is still the same block after 40 ticks, though a bell became a dead
        // node within 40 ticks at order 2; it turns only after 120 more ticks.
        run("/tp 5110 64 5", "/setblock 5115 64 0 minecraft:bell", "/tick 40");
        assertEquals(Blocks.f_50680_, at(5115).m_60734_());
        run("/tick 120");
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get(), at(5115).m_60734_());
    }

    @Test
    @Order(7)
    void silkTouchTakesTheNodeBrutalModeUnleashesItAndTheSpiritSwitchLeavesNothing() {
        ItemStack pick = new ItemStack(Items.f_42386_);
        // The same break as at order 6, but with an enchanted tool, yields the node item instead
        // of a dead node.
        pick.m_41663_(Enchantments.f_44985_, 1);
        hold(pick);
        run("/tp 6000 64 5", "/tick 1", "/setblock 6000 64 0" + NODE, "break 6000 64 0");
        assertTrue(at(6000).m_60795_());
        assertEquals(ModBlocks.VILLAGE_BRAIN_NODE.get().asItem(), near(ItemEntity.class, 6000).get(0).m_32055_().m_41720_());
        hold(Items.f_42386_, 1);
        run("/thevillagefightsback config mega_brutal_mode true", "/tick 2", "/setblock 6000 64 0" + NODE, "break 6000 64 0",
                "/thevillagefightsback config mega_brutal_mode false");
        assertEquals(1, near(UnleashedBrainNodeEntity.class, 6000).size());
        // With this option off, breaking the node at 6100 leaves the lure tower at 6110 standing,
        // unlike the debris at order 6.
        run("/thevillagefightsback config spawn_spirit_on_defeat false", "/setblock 6100 64 0" + NODE,
                "/setblock 6110 64 0 thevillagefightsback:lure_tower_node", "break 6100 64 0",
                "/thevillagefightsback config spawn_spirit_on_defeat true");
        assertTrue(at(6100).m_60795_());
        assertEquals(ModBlocks.LURE_TOWER_NODE.get(), at(6110).m_60734_());
        run("/tp 6040 64 5", "/tick 120", "/setblock 6050 64 0 minecraft:bell", "/tick 40");
        assertEquals(Blocks.f_50680_, at(6050).m_60734_());
    }

    @Test
    @Order(8)
    void hittingANodeLaunchesThePlayerOncePer20TicksAndCostsReputation() {
        // The player stands 3.5 blocks east of the node, so the knockback shows up in both the x
        // and y velocity.
        run("/tick 20", "/tp 7003.5 64 0.5", "/setblock 7000 64 0" + NODE, "/setblock 7010 64 0 thevillagefightsback:lure_tower_node");
        int rep = rep();
        hit(7000);
        assertEquals(0.62, player().m_20184_().f_82479_, 1e-9);
        assertEquals(0.78, player().m_20184_().f_82480_, 1e-9);
        assertEquals(rep - 500, rep());
        player().m_20334_(0, 0, 0);
        hit(7000);
        hit(7010);
        assertEquals(0, player().m_20184_().m_82553_());
        // The first hit cost 500; the second node hit and the lure tower hit, made in the same
        // tick, cost 550 more in total and launch nobody.
        assertEquals(rep - 1050, rep());
        // Twenty ticks pass before the next hit, so a launch would be allowed by timing alone; no
        // launch shows that creative mode blocks it.
        player().setGameMode(GameType.CREATIVE);
        run("/tick 20");
        hit(7000);
        player().setGameMode(GameType.SURVIVAL);
        assertEquals(0, player().m_20184_().m_82553_());
    }

    @Test
    @Order(9)
    void feedingEmeraldsStoresThemAndEarnsReputation() {
        // The player stands 3 blocks from the node at 8000, which the next two tests also use.
        run("/tp 8003 64 0", "/setblock 8000 64 0" + NODE);
        int rep = rep();
        hold(Items.f_42616_, 64);
        String out = run("use 8000 64 0");
        assertTrue(player().m_21205_().m_41619_());
        assertEquals(64, data().econ(gp(8000)).getEmeralds());
        // All 64 emeralds are taken and stored, and reputation rises by one per emerald: rep + 64.
        assertEquals(rep + 64, rep());
        assertTrue(out.contains("Level §e1 §7| still needs §e8 copper ingots to level 2"), out);
    }

    @Test
    @Order(10)
    void metalIsTakenOnlyAsFarAsTheRecipeNeeds() {
        // Trace of the 20-item stack: the first use takes 8 (12 left) and reaches level 2, the
        // second takes 8 more (4 left), and the third takes none because the 8 copper needed are
        // already stored.
        hold(Items.f_151052_, 20);
        assertTrue(run("use 8000 64 0").contains("FERTILIZATION PHASE"));
        BrainNodeData.Econ econ = data().econ(gp(8000));
        assertEquals(2, econ.getLevel());
        assertEquals(12, player().m_21205_().m_41613_());
        assertTrue(run("use 8000 64 0").contains("Still needed: §a128 emerald§7, §e8 gold"));
        assertEquals(4, player().m_21205_().m_41613_());
        run("use 8000 64 0");
        assertEquals(4, player().m_21205_().m_41613_());
        assertEquals(8, econ.getCopper());
    }

    @Test
    @Order(11)
    void anyOtherItemOpensTheNodeScreenAndIsKept() {
        hold(Items.f_42777_, 1);
        String out = run("use 8000 64 0");
        assertTrue(out.contains("[screen] BrainNodeScreen"), out);
        assertEquals(1, player().m_21205_().m_41613_());
        // The screen text confirms the stored 8 copper from the previous test and the level-3
        // needs of 128 emeralds and 8 gold.
        assertTrue(out.contains("[text] 0 / 128 emeralds to level 3\n[text] §68 / 8 copper§7   §e0 / 8 gold\n"), out);
        assertTrue(out.contains("[text] Reputation: " + rep() + "\n"), out);
    }

    @Test
    @Order(12)
    void firstApproachWithin64AnnouncesTheNodeOnce() {
        // The node at 9100 is 100 blocks from the player, beyond 64, so nothing is announced; the
        // move to 9060 brings it to 40.
        run("/tp 9000 64 0", "/setblock 9100 64 0" + NODE, "/tick 40");
        assertFalse(data().isAnnounced(gp(9100)));
        String out = run("/tp 9060 64 0", "/tick 40");
        assertTrue(out.contains("SETTLEMENT PHASE") && out.contains("VillageDiscoveryPacket"), out);
        assertTrue(data().isAnnounced(gp(9100)));
        // A further 40 ticks in range sends no second discovery packet.
        assertFalse(run("/tick 40").contains("VillageDiscoveryPacket"));
    }

    @Test
    @Order(13)
    void chargesFollowTheStage() {
        // Setting stage 4 leaves the node at 1 charge until ticks pass; after 40 ticks it holds 4.
        run("/thevillagefightsback brain_stage_set 4");
        assertEquals(1, charges(9100));
        run("/tick 40");
        assertEquals(4, charges(9100));
    }
}
