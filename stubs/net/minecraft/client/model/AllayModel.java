// Stand-in for Minecraft's net.minecraft.client.model.AllayModel.
package net.minecraft.client.model;

public class AllayModel {
}
