// Stand-in for Forge's net.minecraftforge.common.Tags.
package net.minecraftforge.common;

public class Tags {
}
