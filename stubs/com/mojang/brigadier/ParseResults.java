// Stand-in for Mojang's com.mojang.brigadier.ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// A parsed line: its context (source, arguments, command to run) or the error that stopped the parse.
public class ParseResults<S> {
    private final StringReader reader;
    private final CommandContext<S> context;
    private final CommandSyntaxException error;

    public ParseResults(StringReader reader, CommandContext<S> context, CommandSyntaxException error) {
        this.reader = reader; this.context = context; this.error = error;
    }

    public StringReader getReader() { return reader; }
    public CommandContext<S> getContext() { return context; }
    public CommandSyntaxException getError() { return error; }
}
