// Stand-in for Mojang's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.stream.Collectors;

// Walks the words of a line down the node tree: a literal child whose name is the word, else the first
// argument child whose type parses it; nodes whose requirement fails the source are not seen.
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }


    public ParseResults<S> parse(String line, S source) {
        CommandContext<S> ctx = new CommandContext<>(source);
        CommandNode<S> node = root;
        String done = "";
        try {
            // Each argument reads exactly one word split on runs of whitespace, unlike Brigadier,
            // whose StringReader lets an argument type read past a space, as a quoted or greedy
            // string does.
            for (String word : line.trim().isEmpty() ? new String[0] : line.trim().split("\\s+")) {
                CommandNode<S> next = null;
                CommandSyntaxException argError = null;
                for (CommandNode<S> c : node.getChildren()) {
                    if (!c.canUse(source) || c.getType() != null || !c.getName().equals(word)) continue;
                    next = c;
                }
                for (CommandNode<S> c : node.getChildren()) {
                    if (next != null) break;
                    if (!c.canUse(source) || c.getType() == null) continue;
                    try {
                        ctx.putArgument(c.getName(), c.getType().parse(word));
                        next = c;
                    } catch (CommandSyntaxException e) {
                        if (argError == null) argError = e;
                    }
                }
                if (next == null) {
                    if (argError != null) throw argError;
                    throw new CommandSyntaxException(node == root ? "Unknown command: " + word
                            : "Incorrect argument '" + word + "' after: /" + done + expected(node, source));
                }
                node = next;
                done = done.isEmpty() ? word : done + " " + word;
            }
            // An incomplete line fails here in parse; Brigadier's parse leaves it for execute,
            // which throws when no command was reached.
            if (node.getCommand() == null)
                throw new CommandSyntaxException(node == root ? "Unknown command: (empty line)" : "Incomplete command: /" + done + expected(node, source));
            ctx.setCommand(node.getCommand());
            return new ParseResults<>(new StringReader(line), ctx, null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(new StringReader(line), ctx, e);
        }
    }

    private String expected(CommandNode<S> node, S source) {
        String s = node.getChildren().stream().filter(c -> c.canUse(source)).map(CommandNode::getUsageText).collect(Collectors.joining(" | "));
        return s.isEmpty() ? "" : ", expected: " + s;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        return parse.getContext().getCommand().run(parse.getContext());
    }

    public int execute(String line, S source) throws CommandSyntaxException { return execute(parse(line, source)); }
}
