// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

// Each tick: running goals that can't continue stop; idle goals whose flags are free (or held by a goal they
// may replace) start when canUse, by priority; then every running goal ticks.
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public void m_262460_(Predicate<Goal> filter) {
        for (Iterator<WrappedGoal> it = goals.iterator(); it.hasNext(); ) {
            WrappedGoal w = it.next();
            if (!filter.test(w.m_26015_())) continue;
            if (w.running) stop(w);
            it.remove();
        }
    }

    public Set<WrappedGoal> m_148105_() { return goals; }

    /**
     * No flag can be disabled here, while the game's selector also skips goals using a flag
     * disabled through its control-flag setter.
     */
    public void tick() {
        for (WrappedGoal w : List.copyOf(goals)) if (w.running && !w.m_26015_().m_8045_()) stop(w);
        List<WrappedGoal> byPriority = new ArrayList<>(goals);
        byPriority.sort(Comparator.comparingInt(WrappedGoal::priority));
        for (WrappedGoal w : byPriority) {
            if (w.running || !goals.contains(w)) continue;
            boolean free = w.m_26015_().flags().stream().allMatch(f -> locked.get(f) == null || locked.get(f).canBeReplacedBy(w));
            if (!free || !w.m_26015_().m_8036_()) continue;
            for (Goal.Flag f : w.m_26015_().flags()) {
                WrappedGoal held = locked.get(f);
                if (held != null && held.running) stop(held);
                locked.put(f, w);
            }
            w.running = true;
            w.m_26015_().m_8056_();
        }
        for (WrappedGoal w : List.copyOf(goals)) if (w.running) w.m_26015_().m_8037_();
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.m_26015_().m_8041_();
        locked.values().removeIf(h -> h == w);
    }
}
