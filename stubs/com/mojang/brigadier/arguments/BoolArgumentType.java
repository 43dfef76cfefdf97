// Stand-in for brigadier's BoolArgumentType, which is not served here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        // Unlike brigadier, this stub does not read quoted words and does not report an empty word
        // as missing.
        String text = reader.readWhile(StringArgumentType.WORD);
        if (!text.equals("true") && !text.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + text + "'");
        }
        return text.equals("true");
    }
}
