// Stand-in for Mojang's com.mojang.brigadier.StringReader.
package com.mojang.brigadier;

// Holds the typed command line (without the leading slash).
public class StringReader {
    private final String string;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
}
