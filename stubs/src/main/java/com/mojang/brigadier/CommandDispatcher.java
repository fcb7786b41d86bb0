// Stand-in for Brigadier (com.mojang.brigadier): command tree, registration and execution of typed input.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) {
        // A leading slash is dropped here, though Brigadier's own dispatcher does not strip one.
        String line = input.startsWith("/") ? input.substring(1) : input;
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String word : line.split(" ", -1)) {
            CommandNode<S> next = node.getChild(word);
            if (!(next instanceof LiteralCommandNode)) {
                next = null;
                for (CommandNode<S> child : node.getChildren()) {
                    if (child instanceof ArgumentCommandNode<S, ?> arg) {
                        Object value = arg.getType().parse(word);
                        if (value != null) {
                            arguments.put(arg.getName(), value);
                            next = child;
                            break;
                        }
                    }
                }
            }
            if (next == null) {
                throw failure(new CommandSyntaxException((node == root ? "Unknown command" : "Incorrect argument for command")
                        + ": " + input));
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw failure(new CommandSyntaxException("Unknown or incomplete command: " + input));
        }
        try {
            return node.getCommand().run(new CommandContext<>(source, input, arguments));
        } catch (CommandSyntaxException e) {
            throw failure(e);
        }
    }

    /**
     * Every failure leaves as an unchecked IllegalArgumentException, unlike Brigadier, whose
     * execute throws the checked CommandSyntaxException.
     */
    private static IllegalArgumentException failure(CommandSyntaxException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }
}
