// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType mode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType mode() { return mode; }

    // Sets the mode and the abilities it gives: creative builds instantly and can't be hurt, spectators neither build nor get hurt.
    public void setGameMode(GameType type) {
        mode = type;
        Abilities a = player.m_150110_();
        a.f_35937_ = type == GameType.CREATIVE;
        a.invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.mayBuild = type == GameType.SURVIVAL || type == GameType.CREATIVE;
    }
}
