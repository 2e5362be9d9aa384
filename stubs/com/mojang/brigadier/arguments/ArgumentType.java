// Stand-in for Mojang's com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Parses one whitespace-separated word of the command line.
public interface ArgumentType<T> {
    /**
     * Takes one word, unlike Brigadier, whose parse reads a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
