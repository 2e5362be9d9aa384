// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The integrated server: levels by key, the player list, the command dispatcher, the advancements.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /**
     * The thread that builds the server counts as its thread, where Minecraft starts a thread of
     * its own for the server loop.
     */
    private final Thread thread = Thread.currentThread();
    private GameProfile singleplayerProfile;
    private int tickCount;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    // the overworld on the flat default ground, then a level for each data/<ns>/dimension/<name>.json of the class
    // path, with its dimension type's height (from data/<ns>/dimension_type/<name>.json) and its generator
    public void createLevels() {
        // Levels come from the class path's JSON files, where Minecraft builds them from its
        // registered level stems.
        addLevel(new ServerLevel(this, Level.f_46428_, -64, 384, new ChunkGenerator(null)));
        Map<String, JsonObject> types = data("dimension_type");
        data("dimension").forEach((id, dim) -> {
            JsonObject type = types.getOrDefault(dim.get("type").getAsString(), new JsonObject()); // none: a vanilla type
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
            addLevel(new ServerLevel(this, key, type.has("min_y") ? type.get("min_y").getAsInt() : -64,
                    type.has("height") ? type.get("height").getAsInt() : 384, new ChunkGenerator(dim.getAsJsonObject("generator"))));
        });
    }

    // the class path's data/<ns>/<kind>/<path>.json files, read, by "<ns>:<path>", sorted
    static Map<String, JsonObject> data(String kind) {
        Map<String, JsonObject> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                Path dir = Path.of(roots.nextElement().toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String[] p = dir.relativize(f).toString().replace('\\', '/').split("/", 3);
                        if (p.length < 3 || !p[1].equals(kind) || !p[2].endsWith(".json")) continue;
                        try (var r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                            out.putIfAbsent(p[0] + ":" + p[2].substring(0, p[2].length() - 5), JsonParser.parseReader(r).getAsJsonObject());
                        } catch (RuntimeException e) {
                            throw new IllegalStateException("Bad data file " + f, e);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the class path's data files", e);
        }
        return out;
    }

    // one server tick: ServerTickEvent START, each level's tick, ServerTickEvent END, then the queued tasks
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
        // Tasks run here, after the tick, and only those queued before this loop starts; tasks
        // they queue wait for the next tick, whereas Minecraft works through its queue between
        // ticks while it waits.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }

    // on the server's own thread a task runs at once; from another thread it is queued, as tell() queues it
    public void execute(Runnable task) { if (Thread.currentThread() == thread) task.run(); else m_6937_(new TickTask(tickCount, task)); }
    public void m_6937_(TickTask task) { tasks.add(task); }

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
