// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
