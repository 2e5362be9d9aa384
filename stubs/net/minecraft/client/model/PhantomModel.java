// Stand-in for Minecraft's net.minecraft.client.model.PhantomModel.
package net.minecraft.client.model;

public class PhantomModel {
}
