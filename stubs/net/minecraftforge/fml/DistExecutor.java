// Stand-in for Forge's net.minecraftforge.fml.DistExecutor.
package net.minecraftforge.fml;

public class DistExecutor {
}
