// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

// the client's view of a server level: the same blocks, entities and time
public class ClientLevel extends Level {
    public final ServerLevel server;
    // sounds are not played; the ones asked for are kept
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ClientLevel(ServerLevel server) { super(server); this.server = server; }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) { sounds.add(sound); }
}
