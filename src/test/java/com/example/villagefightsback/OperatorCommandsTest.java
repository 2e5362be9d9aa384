/*
 * Drives the /thevillagefightsback operator subcommands through run in @Order sequence on one
 * shared world, checking both the reply text and the world afterwards. State carries from test to
 * test: the node placed at (40, 64, -20) in the first test is the node the two unstick tests pull
 * villagers back to. The last test relies on no setup screen having been answered in this world.
 * Refusals show up as an [error] tag, or, for a source without operator level, as performCommand
 * returning 0.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The operator's tools: teleport to a node, fireworks, releasing forced chunks, pulling stuck units back. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OperatorCommandsTest extends HostTest {
    /**
     * The prefix keeps its trailing space so that a subcommand name can be appended directly.
     */
    static final String CMD = "/thevillagefightsback ";

    @Test
    @Order(1)
    void tpToNearestNodeLandsOnTopOfIt() {
        // With no node in the dimension, the command fails instead of moving the player.
        assertTrue(run(CMD + "tp_to_nearest_node").contains("[error] No Village Brain Node found in this dimension."));
        run("/setblock 40 64 -20 thevillagefightsback:village_brain_node", "/setblock -60 64 60 thevillagefightsback:village_brain_node");
        // The reply names (40, 65, -20), and the player stands in the centre of that column, x
        // 40.5 and z -19.5, one block above the node.
        assertTrue(run(CMD + "tp_to_nearest_node").contains("[reply] §aTeleported above the nearest brain node at §e40, 65, -20"));
        assertEquals(new Vec3(40.5, 65, -19.5), player().m_20182_());
    }

    @Test
    @Order(2)
    void fireworksRiseAboveThePlayer() {
        assertTrue(run("/tp 300 64 300", CMD + "firework 8").contains("[reply] §aLaunched §e8§a fireworks."));
        // All 8 rockets must be inside the box one to two blocks above the player at (300, 64,
        // 300).
        assertEquals(8, level().m_6443_(FireworkRocketEntity.class, new AABB(299, 65, 299, 302, 66, 302), e -> true).size());
        // A count of 33 is refused with an error.
        assertTrue(run(CMD + "firework 33").contains("[error]"));
    }

    @Test
    @Order(3)
    void clearForcedChunksReleasesEveryOne() {
        level().m_8602_(10, 10, true); // as /forceload does
        level().m_8602_(-3, 7, true);
        // Both chunks forced just above are released and counted as 2, and the forced set is left
        // empty.
        assertTrue(run(CMD + "clear_forced_chunks").contains("[reply] §aReleased §e2§a force-loaded chunk(s) in this dimension."));
        assertTrue(level().m_8902_().isEmpty());
    }

    @Test
    @Order(4)
    void unstickPullsUnitsNearANodeBack() {
        run("/summon minecraft:villager 70 64 -20", "/tp 66 64 -20", "/tick 1");
        // The villager at x 70 is 4 blocks from the player at x 66, inside the radius of 16, and
        // it is later found in the box around the node at (40, 64, -20).
        String out = run(CMD + "unstick 16");
        assertTrue(out.contains("Pulled §e1§a of §e1§a unit(s)"), out);
        Villager v = level().m_6443_(Villager.class, new AABB(30, 60, -30, 50, 70, -10), e -> true).get(0);
        assertTrue(v.m_20183_().m_123331_(new BlockPos(40, 64, -20)) <= 50);
        // far from any node: nothing to pull back to
        run("/summon minecraft:villager 400 64 400", "/tp 400 64 403");
        // A villager 3 blocks away with no node near it cannot be moved, and a radius of 7 is
        // refused outright while 8 passes the argument check.
        assertTrue(run(CMD + "unstick 8").contains("No unit within 8 blocks could be moved"));
        assertTrue(run(CMD + "unstick 7").contains("[error]"));
    }

    @Test
    @Order(5)
    void aVillagerStuckInAPitIsPulledBackByItselfSoonerInTestMode() {
        for (int y = 61; y < 64; y++) run("/setblock 65 " + y + " -20 minecraft:air"); // a pit 3 deep
        // After 170 ticks in the pit without test mode, the villager has not been moved and is
        // still at x 65.
        run("/summon minecraft:villager 65 61 -20", "/tp 60 64 -20", "/tick 170");
        Villager v = level().m_6443_(Villager.class, new AABB(64, 60, -21, 67, 63, -19), e -> true).get(0);
        assertEquals(65, v.m_146903_()); // 3 still samples are not enough outside test mode
        // With unstick test mode on, 40 more ticks are enough to return the villager near the
        // node.
        run(CMD + "config unstick_test_mode true", "/tick 40");
        assertTrue(v.m_20183_().m_123331_(new BlockPos(40, 64, -20)) <= 50, v.m_20183_().toString());
    }

    @Test
    @Order(6)
    void operatorsOnly() {
        // The source stands where the player stands and uses the player as its entity, so only the
        // permission level of 0 differs from the player's own.
        CommandSourceStack guest = new CommandSourceStack(host.server, level(), player().m_20182_(), player(), 0);
        for (String c : new String[]{"tp_to_nearest_node", "firework", "clear_forced_chunks", "unstick"}) {
            assertEquals(0, host.server.getCommands().performCommand(guest, CMD + c), c);
        }
    }

    @Test
    @Order(7)
    void anUnansweredSetupStopsHoldingTheWorldAfterTwoMinutes() {
        // isSetupPending is read before and after the ticks, so the flag must clear by itself with
        // no answer ever sent.
        assertTrue(WorldModeData.get(host.server).isSetupPending()); // this world's setup screens are never answered
        run("/tick 2200");
        assertFalse(WorldModeData.get(host.server).isSetupPending());
    }
}
