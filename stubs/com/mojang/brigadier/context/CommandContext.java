// Stand-in for Mojang's com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.lang.invoke.MethodType;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public void setCommand(Command<S> command) { this.command = command; }
    public void putArgument(String name, Object value) { arguments.put(name, value); }

    public <V> V getArgument(String name, Class<V> type) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A value of the wrong type throws ClassCastException here; Brigadier throws
        // IllegalArgumentException naming both types.
        @SuppressWarnings("unchecked") V cast = (V) MethodType.methodType(type).wrap().returnType().cast(v);
        return cast;
    }
}
