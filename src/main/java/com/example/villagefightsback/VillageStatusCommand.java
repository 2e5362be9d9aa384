/*
 * Collects brain nodes from BrainNodeData for the sender's dimension and sorts them by squared
 * distance from the sender. It prints at most five of them, each line going out as feedback
 * through say. The return value is the full node count, or 0 with an error message when the
 * dimension has none.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.wall.WallPlan;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * {@code /thevillagefightsback village_status_report}: for the brain nodes of the sender's
 * dimension, nearest first, the stage, stores, defenders, walls and recent reflexes; then the
 * dimension's infection counters and the costliest profiled sections.
 */
public final class VillageStatusCommand {
    private VillageStatusCommand() {}

    private static final int MAX_NODES = 5;
    private static final int MAX_LINES = 3;

    public static int report(CommandSourceStack src) throws CommandSyntaxException {
        ServerLevel level = src.m_81372_();
        BlockPos here = BlockPos.m_274446_(src.m_81371_());
        BrainNodeData data = BrainNodeData.get(src.m_81377_());
        List<GlobalPos> nodes = new ArrayList<>();
        // Keeps only nodes whose dimension key matches the sender's level.
        for (GlobalPos gp : data.blocks()) if (gp.m_122640_().equals(level.m_46472_())) nodes.add(gp);
        if (nodes.isEmpty()) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        // Sorts by squared distance, which keeps the order of true distance: a node 3 blocks away
        // comes before one 10 blocks away.
        nodes.sort(Comparator.comparingDouble(gp -> gp.m_122646_().m_123331_(here)));
        say(src, "§6=== Village status: " + nodes.size() + " brain node(s) ===");
        // The header reports every node, but only the nearest MAX_NODES get detail lines.
        for (GlobalPos gp : nodes.subList(0, Math.min(MAX_NODES, nodes.size()))) {
            BlockPos p = gp.m_122646_();
            BrainNodeData.Econ e = data.econ(gp);
            // The array is read positionally: index 0 is villagers, 1 is guards and 2 is golems.
            int[] units = BrainNodeEvents.countDefenderTypes(level, p);
            say(src, "§e" + p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_() + " §7stage §e" + e.getLevel()
                    + "§7/4, §a" + e.getEmeralds() + "§7 emeralds, " + e.getOrganicPoints() + " organic; "
                    + units[0] + " villagers, " + units[1] + " guards, " + units[2] + " golems");
            say(src, "§7  wall " + wall(data.getWallPlan(gp)) + ", outer wall " + wall(data.getOuterWallPlan(gp))
                    + (data.isExpanded(gp) ? ", expanded" : "") + (data.isDomeBuilt(gp) ? ", domed" : ""));
            List<String> log = BrainReflexes.logFor(gp);
            // Shows the last MAX_LINES reflex entries, oldest first. A 5-line log prints entries
            // at indices 2 to 4, and a shorter log prints all of them.
            for (String line : log.subList(Math.max(0, log.size() - MAX_LINES), log.size())) say(src, "§8  " + line);
        }
        InfectionData inf = InfectionData.get(level);
        say(src, "§7Infection: " + inf.convertedCount() + " converted, " + inf.frontierSize() + " on the frontier, "
                + inf.waitingInfestedCount() + " infested paths waiting");
        List<String> prof = ModProfiler.lines();
        // MAX_NODES also caps the profiler output, keeping only its first five lines.
        for (String line : prof.subList(0, Math.min(MAX_NODES, prof.size()))) say(src, "§8" + line);
        return nodes.size();
    }

    private static String wall(WallPlan plan) {
        // A null plan reads as not planned; otherwise the text depends on isComplete.
        return plan == null ? "not planned" : plan.isComplete() ? "complete" : "rising";
    }

    private static void say(CommandSourceStack src, String text) {
        src.m_288197_(() -> Component.m_237113_(text), false);
    }
}
