// Stand-in for Minecraft 1.20.1's ResourceLocationArgument, which is not served here.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument m_106984_() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    /** Reads path as minecraft:path, or namespace:path. */
    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        // Reads up to a space, then rejects the whole ID on any bad character; the game instead
        // stops reading at the first character not allowed in an ID.
        String text = reader.readWhile("[^ ]");
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            throw new CommandSyntaxException("Invalid ID: " + text);
        }
        return new ResourceLocation(namespace, path);
    }
}
