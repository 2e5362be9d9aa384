/*
 * Drives the mod's operator command as typed text and checks both the replies and the config and
 * node state they change. The tests share one world and run in the declared order, so the report
 * in the third test reads the node placed and set to stage 3 in the second.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The operator commands, typed in the host as a player types them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest extends HostTest {

    @Test
    @Order(1)
    void configListsEveryKeyAndSetsWithinTheGrammar() {
        String list = run("/thevillagefightsback config");
        // Each key must be followed by a space, so a key that is only the start of a longer key
        // cannot pass on the longer key's line.
        for (String key : Config.INDEX.keySet()) assertTrue(list.contains(key + " "), key);
        assertTrue(list.contains("air_strikes_appear_at_stage §8= §f4"), list);

        // Nine is past the upper bound of four, so the command is refused and the getter below
        // still reads the value listed above.
        assertTrue(run("/thevillagefightsback config air_strikes_appear_at_stage 9").contains("[error] Integer must not be more than 4, found 9"));
        assertEquals(4, Config.airStrikesAppearAtStage());

        run("/thevillagefightsback config air_strikes_appear_at_stage 2");
        assertTrue(run("/thevillagefightsback config").contains("air_strikes_appear_at_stage §8= §f2"));
        assertEquals(2, Config.airStrikesAppearAtStage());
    }

    @Test
    @Order(2)
    void brainStageNeedsANodeThenReadsAndSetsIt() {
        // No node has been placed in this world yet, so the lookup has nothing to find.
        assertTrue(run("/thevillagefightsback brain_stage_get").contains("[error] No Village Brain Node found"));

        run("/setblock 6 64 6 thevillagefightsback:village_brain_node");
        assertTrue(run("/thevillagefightsback brain_stage_get").contains("Nearest brain node stage: §e1"));
        run("/thevillagefightsback brain_stage_set 3");
        assertTrue(run("/thevillagefightsback brain_stage_get").contains("Nearest brain node stage: §e3"));
    }

    @Test
    @Order(3)
    void statusReportDescribesTheVillage() {
        String report = run("/thevillagefightsback village_status_report");
        assertTrue(report.contains("Village status: 1 brain node(s)"), report);
        assertTrue(report.contains("6, 64, 6 §7stage §e3§7/4"), report);
    }
}
