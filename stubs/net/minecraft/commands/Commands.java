// Stand-in for Minecraft's net.minecraft.commands.Commands.
package net.minecraft.commands;

public class Commands {
}
