// Stand-in for Mojang's com.mojang.brigadier.arguments.DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min, max;

    private DoubleArgumentType(double min, double max) { this.min = min; this.max = max; }

    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, double.class); }

    @Override public Double parse(String word) throws CommandSyntaxException {
        double v;
        // Double.parseDouble accepts forms such as 1e3 or NaN, which Brigadier's own number reader
        // rejects.
        try { v = Double.parseDouble(word); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid double '" + word + "'"); }
        if (v < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + v);
        if (v > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + v);
        return v;
    }
}
