// Stand-in for Mojang's com.mojang.brigadier.builder.LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder {
}
