// Stand-in for Minecraft's net.minecraft.client.Camera.
package net.minecraft.client;

// the eye the world is drawn from; nothing is drawn, so it keeps nothing
public class Camera {
}
