// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;

// One player's done criteria per advancement.
public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> done = new HashMap<>();

    public boolean isDone(Advancement adv) {
        Set<String> have = done.getOrDefault(adv, Set.of());
        for (List<String> group : adv.requirements()) if (group.stream().noneMatch(have::contains)) return false;
        return true;
    }

    // awards one criterion; prints "[advancement] id" when that completes the advancement, and the toast's title
    // when the advancement has a display
    public boolean m_135988_(Advancement adv, String criterion) {
        if (!adv.criteria().containsKey(criterion) || isDone(adv)) return false;
        if (!done.computeIfAbsent(adv, a -> new HashSet<>()).add(criterion)) return false;
        if (isDone(adv)) System.out.println("[advancement] " + adv.id());
        if (isDone(adv) && adv.title() != null) System.out.println("[toast] Advancement Made! " + adv.title());
        return true;
    }
}
