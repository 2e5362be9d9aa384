// Stand-in for Mojang's com.mojang.brigadier.arguments.IntegerArgumentType.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
