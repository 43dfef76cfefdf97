// Stand-in for brigadier's FloatArgumentType, which is not served here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    public static FloatArgumentType floatArg() {
        return new FloatArgumentType();
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        // An empty number gives "Invalid float" here, where brigadier reports that a float was
        // expected.
        String text = reader.readWhile("[0-9.-]");
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + text + "'");
        }
    }
}
