// Stand-in for Minecraft 1.20.1's SharedSuggestionProvider, which is not served here.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82967_(String[] strings, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String string : strings) {
            // Only prefixes match; the game also matches text that follows an underscore.
            if (string.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(string);
        }
        return builder.buildFuture();
    }
}
