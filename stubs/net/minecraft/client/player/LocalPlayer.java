// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

// the client's copy of the host's player: same id and profile, following the server player each tick
public class LocalPlayer extends AbstractClientPlayer {
    public final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_20183_(), server.m_36316_());
        this.server = server;
        setId(server.m_19879_());
        follow();
    }

    // position, motion and a copy of the inventory, as the server sends them
    public void follow() {
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        m_20256_(server.m_20184_());
        for (int i = 0; i < m_150109_().m_6643_(); i++) m_150109_().m_6836_(i, server.m_150109_().m_8020_(i).m_41777_());
        m_150109_().selected = server.m_150109_().selected;
    }

    @Override public boolean m_7500_() { return server.m_7500_(); }
    @Override public boolean m_5833_() { return server.m_5833_(); }
    // a client-side message shows here, on this player's screen
    @Override public void m_5661_(Component message, boolean actionBar) { System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString()); }
}
