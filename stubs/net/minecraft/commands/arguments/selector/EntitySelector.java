// Stand-in for Minecraft 1.20.1's EntitySelector, which is not served here: a player name, @a or @s.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        if (text.equals("@s")) return List.of(source.player);
        List<ServerPlayer> players = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_();
        if (text.equals("@a")) return List.copyOf(players);
        return players.stream().filter(player -> player.m_7755_().getString().equalsIgnoreCase(text)).toList();
    }
}
