// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    // in chunks; the levels keep this many chunks loaded around each player
    private final int viewDistance = 4;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void addPlayer(ServerPlayer player) {
        if (players.isEmpty()) server.setSingleplayerProfile(player.m_36316_());
        players.add(player);
    }
    // After a death (or a return from the End): a fresh player for the same profile in the overworld, keeping the
    // "PlayerPersisted" data as Forge does, and PlayerEvent.Clone posted.
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        if (old.getPersistentData().m_128441_("PlayerPersisted"))
            p.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        players.set(players.indexOf(old), p);
        server.m_129783_().addNewPlayer(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, !keepEverything));
        return p;
    }

    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public int m_11312_() { return viewDistance; }

    public void m_240416_(Component message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
