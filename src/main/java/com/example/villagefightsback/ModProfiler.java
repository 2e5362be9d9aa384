package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cheap running profiler of the mod's hot paths: each section adds up its time and its calls.
 * {@link VillageStatusCommand} prints the totals.
 */
public final class ModProfiler {
    private ModProfiler() {}

    /** Per section: {total nanoseconds, calls}. */
    private static final Map<String, long[]> TOTALS = new ConcurrentHashMap<>();

    /** A start stamp for {@link #add}. */
    public static long now() {
        return System.nanoTime();
    }

    /** Adds the time since {@code start} to the section. */
    public static void add(String section, long start) {
        // The array slots are 0 for nanoseconds and 1 for calls; totals only grow and are never
        // reset.
        long[] t = TOTALS.computeIfAbsent(section, k -> new long[2]);
        t[0] += System.nanoTime() - start;
        t[1]++;
    }

    /** One line per section, the costliest first: total milliseconds and calls. */
    static List<String> lines() {
        List<Map.Entry<String, long[]>> all = new ArrayList<>(TOTALS.entrySet());
        // Sorts a copy of the entries, so the live map is never reordered.
        all.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : all) {
            // Whole milliseconds, truncated: 1,500,000 ns prints as 1 ms.
            out.add(e.getKey() + ": " + e.getValue()[0] / 1_000_000L + " ms in " + e.getValue()[1] + " calls");
        }
        return out;
    }
}
