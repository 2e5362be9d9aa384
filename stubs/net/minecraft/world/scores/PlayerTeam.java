// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public Collection<String> m_6809_() { return players; }
    /**
     * These three setters keep nothing; Minecraft's team stores each value.
     */
    public void m_83351_(ChatFormatting c) { }
    public void m_83353_(Component c) { }
    public void m_83362_(boolean b) { }
}
