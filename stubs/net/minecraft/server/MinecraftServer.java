// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.minecraft.commands.Commands;
import net.minecraft.Util;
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
    private GameProfile singleplayerProfile;
    private int tickCount;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    // the overworld on the flat default ground, then a level for each data/<ns>/dimension/<name>.json of the class
    // path, with its dimension type's height (from data/<ns>/dimension_type/<name>.json) and its generator
    public void createLevels() {
        addLevel(new ServerLevel(this, Level.f_46428_, -64, 384, new ChunkGenerator(null)));
        Util.resources("data", ".json").forEach((path, url) -> {
            String[] p = path.split("/", 3);
            if (p.length < 3 || !p[1].equals("dimension")) return;
            JsonObject dim = json(url);
            ResourceLocation t = new ResourceLocation(dim.get("type").getAsString());
            JsonObject type = json(getClass().getResource("/data/" + t.m_135827_() + "/dimension_type/" + t.m_135815_() + ".json"));
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(p[0], p[2].replace(".json", "")));
            addLevel(new ServerLevel(this, key, type.has("min_y") ? type.get("min_y").getAsInt() : -64,
                    type.has("height") ? type.get("height").getAsInt() : 384, new ChunkGenerator(dim.getAsJsonObject("generator"))));
        });
    }

    // a JSON file's object; none (a vanilla dimension type) is an empty one
    private static JsonObject json(URL url) {
        if (url == null) return new JsonObject();
        try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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
