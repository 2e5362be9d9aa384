// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard.
package net.minecraft.world.scores;

import java.util.*;

// Teams by name; each scoreboard name (player name or entity uuid) is on at most one team.
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    public PlayerTeam m_83489_(String name) { return teams.get(name); }

    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam t = new PlayerTeam(name);
        teams.put(name, t);
        return t;
    }

    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam old = teamOf.get(member);
        if (old != null) m_6519_(member, old);
        teamOf.put(member, team);
        return team.m_6809_().add(member);
    }

    public void m_6519_(String member, PlayerTeam team) {
        if (teamOf.get(member) != team) throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.getName() + "'.");
        teamOf.remove(member);
        team.m_6809_().remove(member);
    }
}
