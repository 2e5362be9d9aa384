// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Minecraft's uses the level's spawn position and angle, not yaw 0.
     */
    public AbstractClientPlayer(ClientLevel level, BlockPos pos, GameProfile profile) { super(level, pos, 0, profile); }
}
