// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Who runs a command, where, with which permission level; replies are printed.
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, int permission) {
        this.server = server; this.level = level; this.position = position; this.entity = entity; this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public MinecraftServer m_81377_() { return server; }
    public ServerLevel m_81372_() { return level; }
    public Vec3 m_81371_() { return position; }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * Prints to standard output and ignores broadcastToOps, where Minecraft's sends the message to
     * the source and, when asked, to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { System.out.println("[reply] " + message.get().getString()); }
    public void m_81352_(Component message) { System.out.println("[error] " + message.getString()); }
}
