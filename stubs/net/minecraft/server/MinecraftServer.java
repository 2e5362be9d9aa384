// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The integrated server: levels by key, the player list, the command dispatcher, the advancements.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private GameProfile singleplayerProfile;
    private int tickCount;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    // one server tick: ServerTickEvent START, each level's tick, ServerTickEvent END, then the queued tasks
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }

    public void execute(Runnable task) { tasks.add(task); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public Commands getCommands() { return commands; }

    // the first player to join an integrated server owns it
    public void setSingleplayerProfile(GameProfile profile) { singleplayerProfile = profile; }
    public boolean m_7779_(GameProfile profile) {
        return singleplayerProfile != null && singleplayerProfile.getName().equalsIgnoreCase(profile.getName());
    }

    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();
    public net.minecraft.world.scores.Scoreboard getScoreboard() { return scoreboard; }
}
