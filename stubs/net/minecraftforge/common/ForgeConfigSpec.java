// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

public class ForgeConfigSpec {
}
