// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private int permissionLevel;

    // Stands on the flat ground at the origin until moved (the ground's top block is y 63).
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl();
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public MinecraftServer m_20194_() { return f_8924_; }
    public PlayerAdvancements m_8960_() { return advancements; }

    @Override public boolean m_7500_() { return gameMode.mode() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode.mode() == GameType.SPECTATOR; }
    public void setGameMode(GameType type) { gameMode.setGameMode(type); }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    /**
     * Stays at level 0 until it is set, where Minecraft reads the level for the profile from the
     * server's operator list.
     */
    @Override public boolean m_20310_(int level) { return permissionLevel >= level; }

    /**
     * Printed here rather than sent to the client, as Minecraft does.
     */
    public void m_213846_(Component message) { System.out.println("[chat] " + message.getString()); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    // The menu opens here (closing the one open) and its screen on this player's client, as the menu's type picks it.
    @Override
    public void openMenu(AbstractContainerMenu menu, Component title) {
        closeContainer();
        containerMenu = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this));
        // Sets the screen on the shared client directly, where Minecraft sends the client a packet
        // to open it.
        Minecraft.m_91087_().m_91152_(menu instanceof MerchantMenu m ? new MerchantScreen(m, title) : new ContainerScreen(menu, title));
    }

    // Teleport, into another dimension when the level differs (PlayerChangedDimensionEvent then).
    public void m_8999_(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        boolean moved = to != m_9236_();
        changeDimension(to, x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        if (moved) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, to.m_46472_()));
    }
}
