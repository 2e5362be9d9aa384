// Stand-in for Mojang's com.mojang.brigadier.arguments.DoubleArgumentType.
package com.mojang.brigadier.arguments;

public class DoubleArgumentType {
}
