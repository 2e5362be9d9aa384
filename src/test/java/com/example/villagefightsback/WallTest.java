/*
 * Walks node A at 300 64 300 through its stages in ordered tests. At stage 1 builders start the
 * inner cobble wall, at stage 2 it completes with glass turrets over the gates, at stage 3 an
 * obsidian outer ring follows, and at stage 4 glass domes it. Test 6 checks a scaffold that test 1
 * placed and one that test 2 restored, besides fresh scaffolds at 100 -100. The two tests marked
 * @Order(7) use their own nodes at 600 and 900, and the annotation alone fixes no order between
 * them. Helpers put the player on a pillar, list villagers near a node, count a plan's standing
 * blocks and capture log output.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The village's walls: the inner cobble wall, its gate turrets, the outer obsidian ring and the dome. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WallTest extends HostTest {
    /**
     * The node key for tests 1 to 5, matching the node block test 1 sets at 300 64 300.
     */
    static final GlobalPos A = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(300, 64, 300));

    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch", "Neutral: start at reputation = 0");
    }

    /** Puts the player on a pillar over the spot, clear of what gets built there. */
    static void stand(int x, int z) {
        run("/setblock " + x + " 99 " + z + " minecraft:stone", "/tp " + x + " 100 " + z);
    }

    static BrainNodeData data() { return BrainNodeData.get(host.server); }

    /**
     * The filter keeps every villager in the m_82400_(64) box around the node.
     */
    static List<Villager> villagers(GlobalPos at) {
        return level().m_6443_(Villager.class, new AABB(at.m_122646_()).m_82400_(64), v -> true);
    }

    /**
     * Counts the plan's blocks that plan.satisfied accepts in the current level, and rises as
     * builders work.
     */
    static int standing(WallPlan plan) {
        int n = 0;
        for (WallBlock wb : plan.blocks()) if (plan.satisfied(level(), wb)) n++;
        return n;
    }

    @Test
    @Order(1)
    void innerWallIsPlannedBuiltByBuildersAndRaisedAtStage2() {
        stand(300, 330);
        // The scaffold at 300 99 330 replaces the pillar stone under the player, with stone put at
        // y 98 below it. The scaffold at 300 64 375 is not used until test 6 finds it gone.
        run("/setblock 300 64 300 thevillagefightsback:village_brain_node", "/setblock 300 98 330 minecraft:stone",
                "/setblock 300 99 330 thevillagefightsback:cheap_scaffold", "/setblock 300 64 375 thevillagefightsback:cheap_scaffold",
                "/give thevillagefightsback:blue_tnt", "place 310 64 300",
                "/summon minecraft:villager 302 64 303", "/summon minecraft:villager 297 64 303", "/tick 241");
        WallPlan plan = data().getWallPlan(A);
        assertNotNull(plan);
        List<Villager> builders = villagers(A).stream().filter(BuilderRole::isBuilder).toList();
        // Both summoned villagers became builders.
        assertEquals(2, builders.size());
        assertEquals("builder", builders.get(0).m_7770_().getString());
        int before = standing(plan);
        // At most 15 rounds of 40 ticks for at least one more block to stand.
        for (int i = 0; i < 15 && standing(plan) <= before; i++) run("/tick 40");
        assertTrue(standing(plan) > before, before + " -> " + standing(plan));

        run("/thevillagefightsback brain_stage_set 2");
        boolean fireworks = false;
        for (int i = 0; i < 30 && !plan.isComplete(); i++) {
            run("/tick 40");
            // Overwritten each round, so only the round in which the loop ended counts.
            fireworks = !level().m_6443_(FireworkRocketEntity.class, new AABB(A.m_122646_()).m_82400_(80), e -> true).isEmpty();
        }
        assertTrue(plan.isComplete());
        assertTrue(fireworks);
        assertTrue(villagers(A).stream().noneMatch(BuilderRole::isBuilder));
        for (WallBlock wb : plan.blocks()) {
            // Names the failing block type in the assertion message.
            assertFalse(wb.toState().m_60795_(), wb.type().name());
            if (wb.type() == WallBlock.BlockType.STAIR)
                assertEquals(wb.facing(), level().m_8055_(wb.pos()).m_61143_(BlockStateProperties.f_61374_));
        }
    }

    @Test
    @Order(2)
    void aVillagerInsideTheWallFightsTheMonsterInsideThoughItsEnemyStandsInSightOutside() {
        run("/setblock 293 70 302 minecraft:stone", "/tp 293 71 302");
        // -300 reputation makes the player an enemy on a stone 10 blocks east of the node and 6
        // blocks up.
        ReputationData.get(host.server).add(player(), -300, "test"); // an Enemy of the Village, over the wall
        run("/tick 20");
        Villager v = summon("minecraft:villager", 303, 64, 302);
        UpgradeState.setUpgraded(v);
        VillageEvents.applyUpgrade(v);
        Mob zombie = summon("minecraft:zombie", 304, 64, 302);
        zombie.m_21557_(true);
        run("/tick 12");
        // Read right away, while the zombie still exists. The assertion waits until the player is
        // back on its scaffold.
        Object target = v.m_5448_();
        zombie.m_146870_(); // gone before the virus of the villager's slasher bursts in it
        ReputationData.get(host.server).add(player(), 300, "test"); // at peace again, Dev lands and goes back onto its scaffold
        run("/tick 20", "/setblock 293 70 302 minecraft:air");
        player().m_20334_(0, 0, 0); // at rest after its fall
        stand(300, 330);
        // stand put stone at y 99, so the scaffold goes back for test 6 to find.
        run("/setblock 300 99 330 thevillagefightsback:cheap_scaffold");
        assertSame(zombie, target);
    }

    @Test
    @Order(3)
    void aStage2WallGetsOneGlassTurretOverEachGateOnce() {
        // Stage 2 was set in test 1.
        assertTrue(data().areDefendersBuilt(A));
        BlockPos c = null;
        for (BlockPos gate : data().getWallPlan(A).gates()) {
            c = gate.m_6630_(4);
            int glass = 0;
            for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-1, -1, -1), c.m_7918_(1, 1, 1)))
                if (level().m_8055_(p).m_60713_(ModBlocks.PROTECTING_GLASS.get())) glass++;
            // A 3 by 3 by 3 cube has 27 positions, and all but the hollow centre are glass: 26.
            assertEquals(26, glass);
            assertTrue(level().m_8055_(c).m_60795_());
            // Exactly one wall defender occupies the hollow centre.
            assertEquals(1, level().m_6443_(WallDefenderEntity.class, new AABB(c), e -> true).size());
        }
        // Clears the top-centre glass of the last gate's turret. After 80 ticks it is still open,
        // so each turret is built once.
        run("/setblock " + c.m_123341_() + " " + (c.m_123342_() + 1) + " " + c.m_123343_() + " minecraft:air", "/tick 80");
        assertTrue(level().m_8055_(c.m_7494_()).m_60795_());
    }

    @Test
    @Order(4)
    void anOuterObsidianRingRisesOnceTheStage3VillageHasExpanded() {
        run("/thevillagefightsback brain_stage_set 3");
        WallPlan outer = null;
        // At most 40 rounds of 40 ticks for the outer plan to appear and complete.
        for (int i = 0; i < 40 && (outer == null || !outer.isComplete()); i++) {
            run("/tick 40");
            outer = data().getOuterWallPlan(A);
        }
        assertTrue(data().isExpanded(A));
        assertNotNull(outer);
        assertTrue(outer.isComplete());
        assertTrue(outer.radius() > data().getWallPlan(A).radius());
        assertTrue(data().areOuterDefendersBuilt(A));
        for (BlockPos gate : outer.gates()) {
            assertTrue(level().m_8055_(gate).m_60713_(ModBlocks.FAKE_OBSIDIAN.get()));
            // The glass checked sits at the gate's m_6630_(5).
            assertTrue(level().m_8055_(gate.m_6630_(5)).m_60713_(ModBlocks.PROTECTING_GLASS.get()));
        }
    }

    @Test
    @Order(5)
    void aStage4NodeDomesItsInnerWallInGlass() {
        run("/thevillagefightsback brain_stage_set 4", "/tick 40");
        assertTrue(data().isDomeBuilt(A));
        WallPlan plan = data().getWallPlan(A);
        int top = 0;
        // top is the highest y of any block in the inner plan.
        for (WallBlock wb : plan.blocks()) top = Math.max(top, wb.pos().m_123342_());
        BlockPos cap = level().m_5452_(Heightmap.Types.MOTION_BLOCKING, A.m_122646_()).m_7495_();
        // The highest motion-blocking block over the node stands above the wall's top and is
        // reinforced glass.
        assertTrue(cap.m_123342_() > top && level().m_8055_(cap).m_60713_(ModBlocks.REINFORCED_GLASS.get()));
    }

    static int dropped(BlockPos at, Item item) {
        return level().m_6443_(ItemEntity.class, new AABB(at).m_82400_(2), e -> e.m_32055_().m_150930_(item)).size();
    }

    @Test
    @Order(6)
    void cheapScaffoldFallsWithoutSupportLastsOnlyWhileUsedAndDropsItselfOnlyToSilkTouch() {
        assertTrue(level().m_8055_(new BlockPos(300, 64, 375)).m_60795_());    // placed in the first test, 1200+ ticks ago
        assertTrue(level().m_8055_(new BlockPos(300, 99, 330)).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get()));   // the player's
        stand(100, -100);
        // One scaffold stands on dirt at y 65; the other two stand alone at y 64.
        run("/setblock 100 64 -100 minecraft:dirt", "/give thevillagefightsback:cheap_scaffold 3", "place 100 65 -100",
                "place 103 64 -100", "place 106 64 -100", "/tick 2");
        Item item = ModBlocks.CHEAP_SCAFFOLD_ITEM.get();
        BlockPos top = new BlockPos(100, 65, -100);
        // The scaffold on the dirt reads 0 for ScaffoldingBlock.f_56012_.
        assertEquals(0, level().m_8055_(top).m_61143_(ScaffoldingBlock.f_56012_));
        run("break 100 64 -100", "/tick 2");
        // With the dirt broken, the unsupported scaffold is gone within 2 ticks.
        assertTrue(level().m_8055_(top).m_60795_());
        run("break 103 64 -100", "/give minecraft:diamond_pickaxe");
        player().m_21205_().m_41663_(Enchantments.f_44985_, 1);
        run("break 106 64 -100");
        // Only the break with the enchanted pickaxe drops the item; the fallen scaffold and the
        // one broken without it drop none.
        assertEquals(List.of(0, 0, 1), List.of(dropped(top, item), dropped(new BlockPos(103, 64, -100), item), dropped(new BlockPos(106, 64, -100), item)));
    }

    /** What the lines logged (the log goes to standard error). */
    static String logged(String... lines) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush writes each line through at once. The finally puts the old stream back even if
        // run throws.
        System.setErr(new PrintStream(out, true));
        try { run(lines); } finally { System.setErr(err); }
        return out.toString();
    }

    @Test
    @Order(7)
    void aVillageTooFarBelowItsNodeGetsNoWallAndTheSurveyBacksOff() {
        stand(600, 600);
        // The node sits at y 80, 16 blocks above the ground at 64 where the blue TNT goes.
        run("/setblock 600 80 600 thevillagefightsback:village_brain_node", "/give thevillagefightsback:blue_tnt");
        String log = logged("place 608 64 600", "/tick 400");
        assertNull(data().getWallPlan(GlobalPos.m_122643_(Level.f_46428_, new BlockPos(600, 80, 600))));
        // With limit -1, split keeps trailing empties, so pieces - 1 is the count of messages.
        // Exactly one means no retry within 400 ticks.
        assertEquals(1, log.split("no wall plan for the brain node at \\[600, 80, 600\\]", -1).length - 1, log);
        assertTrue(log.contains("retrying in 1200 ticks"));
    }

    @Test
    @Order(7)
    void aBuilderStandingInARailBelowAGateTorchClimbsToIt() {
        GlobalPos b = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(900, 64, 900));
        stand(900, 930);
        run("/setblock 900 64 900 thevillagefightsback:village_brain_node", "/give thevillagefightsback:blue_tnt", "place 910 64 900",
                "/summon minecraft:villager 902 64 903", "/summon minecraft:villager 897 64 903", "/tick 241");
        // Set up like test 1, with a node, blue TNT and two villagers around 900 900.
        WallPlan plan = data().getWallPlan(b);
        WallBlock torch = null;
        // The first standing torch is kept aside; every other plan block, later torches included,
        // is set at once, leaving the builders only that torch.
        for (WallBlock wb : plan.blocks())
            if (torch == null && wb.type() == WallBlock.BlockType.STANDING_TORCH) torch = wb;
            else level().m_7731_(wb.pos(), wb.toState(), 3);
        // Covers the layer 5 below the torch, 4 blocks each way, and fills it where the block
        // above passes m_60795_.
        for (BlockPos p : BlockPos.m_121940_(torch.pos().m_7918_(-4, -5, -4), torch.pos().m_7918_(4, -5, 4)))
            if (level().m_8055_(p.m_7494_()).m_60795_()) level().m_7731_(p, Blocks.f_50156_.m_49966_(), 3); // rails sunk in the ground
        // At most 20 rounds of 40 ticks for a builder to put the torch in place.
        for (int i = 0; i < 20 && !plan.satisfied(level(), torch); i++) run("/tick 40");
        assertTrue(plan.satisfied(level(), torch));
    }
}
