/*
 * Plays a village's growth through in one shared world, seven tests in a fixed order: a player's
 * blue TNT builds houses, a no-build sign holds them off while its placer keeps a good reputation,
 * a lone node sends founders, a stage 2 node infects the ground and sends miners, and a stage 3
 * node sends settlers past the wall. State carries over between tests, so later tests rely on what
 * earlier ones left. Zones come back as int boxes, with b[0..2] as one corner and b[3..5] as the
 * other.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.WallTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.MinerRole;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.wall.WallPlan;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** How a village grows: house TNT, no-build signs, founding, block infection, miners and expansion. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GrowthTest extends HostTest {
    /**
     * Site of the node that test 4 places; tests 5 and 6 reuse it and its houses, wall plan and
     * economy, so they only pass after test 4.
     */
    static final GlobalPos E = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(-300, 64, 300));

    @BeforeAll
    static void setup() {
        // Runs once for the class; the Neutral choice starts the player at reputation 0, which the
        // -100 check in test 2 relies on.
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch", "Neutral: start at reputation = 0");
    }

    static StructureZones zones() { return StructureZones.get(level()); }

    /**
     * Zone boxes within 40 of the given x and z; tests use its size and first entry.
     */
    static List<int[]> boxes(int x, int z) { return zones().boxesNear(x, z, 40); }

    /**
     * Walks the positions spanned by the box's two corners and returns the first whose state
     * matches the block, or null when none does.
     */
    static BlockPos find(int[] b, Block block) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(b[0], b[1], b[2]), new BlockPos(b[3], b[4], b[5])))
            if (level().m_8055_(p).m_60713_(block)) return p.m_7949_();
        return null;
    }

    static List<Villager> villagers(GlobalPos at, String tag) {
        // Only villagers inside an 80 margin around the position whose persistent data holds the
        // tag key are returned.
        return level().m_6443_(Villager.class, new AABB(at.m_122646_()).m_82400_(80), v -> v.getPersistentData().m_128441_(tag));
    }

    @Test
    @Order(1)
    void blueTntBuildsAFurnishedHouseFacingThePlacerElsewhereWhenOverABuilding() {
        stand(-100, 90);
        // Player stands at z 90 and the TNT goes down at z 100, so a box edge below 100 shows the
        // house faces the placer.
        run("/give thevillagefightsback:blue_tnt 2", "place -100 64 100", "/tick 30");
        int[] b = boxes(-100, 100).get(0);
        assertTrue(zones().contains(new BlockPos(-100, 64, 100)));
        assertTrue(b[2] < 100 && level().m_8055_(new BlockPos(-100, 64, b[2])).m_60713_(Blocks.f_50154_));
        Container chest = (Container) level().m_7702_(find(b, Blocks.f_50087_));
        // A furnished house has at least one filled slot among the chest's 27.
        assertTrue(IntStream.range(0, 27).anyMatch(i -> !chest.m_8020_(i).m_41619_()));
        assertNotNull(find(b, Blocks.f_50028_));

        // The second TNT sits at y 68, above the first house, so it adds a second box elsewhere
        // rather than building on the spot.
        run("place -100 68 100", "/tick 30");
        assertEquals(2, boxes(-100, 100).size());
        assertTrue(level().m_8055_(new BlockPos(-100, 68, 100)).m_60795_());
    }

    @Test
    @Order(2)
    void aNoBuildSignKeepsHousesOutOfItsBubbleWhileItsPlacerIsInGoodStanding() {
        stand(-100, -330);
        run("/summon minecraft:villager -100 64 -330", "/tick 1", "/give thevillagefightsback:no_build_sign", "place -100 70 -300");
        assertTrue(level().m_8055_(new BlockPos(-100, 69, -300)).m_60795_()); // no sign in mid-air
        run("place -100 64 -300");
        BlockPos sign = new BlockPos(-100, 64, -300);
        // Serialises the marker data and reads the first compound entry (tag type 10) of its Signs
        // list.
        CompoundTag saved = MarkerZones.get(level()).m_7176_(new CompoundTag()).m_128437_("Signs", 10).m_128728_(0);
        assertEquals(player().m_20148_(), saved.m_128342_("Placer"));
        run("/give thevillagefightsback:blue_tnt 2");
        String log = logged("place -100 64 -294", "/tick 30");
        // The refusal message and the box count come first, so a failure prints the captured log.
        assertTrue(log.contains("Refused a build at [-100, 64, -294]: a player has claimed that ground."), log);
        assertEquals(1, boxes(-100, -300).size(), log);
        int[] b = boxes(-100, -300).get(0);
        // The one house that was built must lie outside the sign's bubble.
        assertFalse(MarkerZones.get(level()).blocksBox(b[0], b[1], b[2], b[3], b[4], b[5]));

        for (int i = 0; i < 5; i++) run("attack villager", "/tick 20");   // -20 a blow
        run("/tick 100");                                                   // the signs are screened every 100 ticks
        // Five blows at -20 from a start of 0 give -100, low enough that the sign stops holding
        // the next build off.
        assertEquals(-100, ReputationData.get(host.server).get(player().m_20148_()));
        run("place -100 64 -294", "/tick 30");
        assertTrue(zones().contains(new BlockPos(-100, 64, -294)));

        // Breaking the sign must drop its entry from the marker data.
        run("break -100 64 -300");
        assertFalse(MarkerZones.get(level()).has(sign));
    }

    @Test
    @Order(3)
    void aLoneNodeSendsFoundersWhoseHousesComeBeforeTheWall() {
        GlobalPos f = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(-300, 64, -300));
        stand(-300, -300);
        // After 81 ticks the founders carry the vgun_founding tag; exactly four are expected.
        run("/setblock -300 64 -300 thevillagefightsback:village_brain_node", "/tick 81");
        List<Villager> founders = villagers(f, "vgun_founding");
        assertEquals(4, founders.size());
        run("/tick 80");
        // Houses come first: after 80 more ticks they exist, none on the node itself, and the wall
        // plan is still absent.
        assertFalse(boxes(-300, -300).isEmpty());
        assertFalse(zones().contains(f.m_122646_()));
        assertNull(data().getWallPlan(f));
        run("/tick 400");
        // After 400 more ticks the wall plan exists, no founder still has the founding flag and at
        // least one has settled.
        assertNotNull(data().getWallPlan(f));
        assertTrue(founders.stream().noneMatch(v -> v.getPersistentData().m_128471_("vgun_founding")));
        assertTrue(founders.stream().anyMatch(v -> v.getPersistentData().m_128471_("vgun_settled")));
    }

    @Test
    @Order(4)
    void aStage2NodeInfectsTheGroundAroundItButNotItsHouses() {
        stand(-300, 300);
        // The house goes down at x -290 before stage 2, so the infection must later skip its box.
        run("/setblock -300 64 300 thevillagefightsback:village_brain_node", "/give thevillagefightsback:blue_tnt", "place -290 64 300",
                "/summon minecraft:villager -302 64 303", "/summon minecraft:villager -297 64 303", "/tick 201",
                "/thevillagefightsback brain_stage_set 2", "/tick 200");
        InfectionData data = InfectionData.get(level());
        // Seeding is keyed by the node position in its long form.
        assertTrue(data.hasSeeded(E.m_122646_().m_121878_()));
        assertTrue(data.convertedCount() > 0);
        // The ground at offset (2, -1, 0) from the node must have turned to path.
        assertTrue(BlockMatcher.isPath(level().m_8055_(E.m_122646_().m_7918_(2, -1, 0))));
        int[] b = boxes(-290, 300).get(0);
        // Every position of the house box is checked, so one converted block fails the test.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(b[0], b[1], b[2]), new BlockPos(b[3], b[4], b[5])))
            assertFalse(BlockMatcher.isConverted(level().m_8055_(p)), p.toString());
    }

    @Test
    @Order(5)
    void minersDigRichBlocksAndCarryEmeraldsToTheNode() {
        int before = data().econ(E).getEmeralds();
        Villager miner = null;
        // Up to 90 rounds of 20 ticks (1800 ticks); stops once a miner has been seen and the
        // node's emeralds rose past the start.
        for (int i = 0; i < 90 && (miner == null || data().econ(E).getEmeralds() <= before); i++) {
            run("/tick 20");
            // orElse keeps the miner found earlier when a later search finds none.
            miner = villagers(E, "vgun_miner").stream().filter(MinerRole::isMiner).findFirst().orElse(miner);
        }
        assertEquals("miner", miner.m_7770_().getString());
        assertTrue(data().econ(E).getEmeralds() > before);
    }

    @Test
    @Order(6)
    void aStage3NodeSendsSettlersWhosePlantedTntBuildsBeyondTheWall() {
        WallPlan plan = data().getWallPlan(E);
        int zonesBefore = zones().count();
        run("/thevillagefightsback brain_stage_set 3", "/tick 40");
        List<Villager> settlers = villagers(E, "vgun_expansion");
        assertEquals(3, settlers.size());
        assertTrue(data().isExpanded(E));
        List<Integer> kinds = settlers.stream().map(v -> v.getPersistentData().m_128451_("vgun_exp_tnt")).sorted().toList();
        // Sorting makes the check independent of which settler carries which TNT.
        assertTrue(kinds.get(0) == 0 && kinds.get(1) == 1 && kinds.get(2) >= 2, kinds.toString());   // blue, cyan, a structure
        run("/tick 200");
        assertTrue(settlers.stream().noneMatch(v -> v.getPersistentData().m_128471_("vgun_expansion")));
        assertTrue(zones().count() >= zonesBefore + 3);
        // Centre offset from the node at (-300, 300): a box spanning x -330..-320 gives -325, then
        // -25 after adding 300. At least three boxes must lie more than 7 beyond the wall radius.
        assertTrue(zones().boxesNear(-300, 300, 80).stream()
                .filter(b -> Math.hypot((b[0] + b[3]) / 2 + 300, (b[2] + b[5]) / 2 - 300) > plan.radius() + 7).count() >= 3);
    }

    @Test
    @Order(7)
    void withBlockInfectionSwitchedOffAStage2NodeLeavesTheGroundAlone() {
        stand(300, -600);
        // The flag is set back to true inside the same run so later tests see the default.
        run("/thevillagefightsback config enable_block_infection false", "/setblock 300 64 -600 thevillagefightsback:village_brain_node",
                "/thevillagefightsback brain_stage_set 2", "/tick 200", "/thevillagefightsback config enable_block_infection true");
        assertFalse(InfectionData.get(level()).hasSeeded(new BlockPos(300, 64, -600).m_121878_()));
        // Checks the 7 by 7 layer at y 63 under and around the node.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(297, 63, -603), new BlockPos(303, 63, -597)))
            assertFalse(BlockMatcher.isInfection(level().m_8055_(p)), p.toString());
    }
}
