// Stand-in for brigadier's CommandDispatcher, which is not served here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses a command typed without its slash against the tree and runs it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            node = parseChild(node, reader, context);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(context);
    }

    /** Lists the completions for the last word of a partly typed command. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (true) {
            if (node != root && reader.canRead()) reader.skip();
            if (input.indexOf(' ', reader.getCursor()) < 0) break;
            node = parseChild(node, reader, context);
        }
        String typed = input.substring(reader.getCursor());
        List<String> completions = new ArrayList<>();
        for (CommandNode<S> child : node.children.values()) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(typed)) completions.add(child.name);
            if (child.suggestions != null) {
                completions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(typed)).join().getList());
            }
        }
        return completions;
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // This stub takes the first child that parses, in registration order, and never goes back;
        // brigadier tries each child that can apply and keeps the best parse.
        for (CommandNode<S> child : node.children.values()) {
            if (!child.requirement.test(context.getSource())) continue;
            try {
                child.parse(reader, context);
                return child;
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
                if (child.type != null) error = e;
            }
        }
        throw error;
    }
}
