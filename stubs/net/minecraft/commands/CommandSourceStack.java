// Stand-in for Minecraft 1.20.1's CommandSourceStack, which is not served here: the player a command runs as.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return player.permissionLevel >= level;
    }

    /** Shows the message to the player; in this one-client game no other operator has a screen to show it on. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println(message.get().getString());
    }

    /** Shows the failure message to the player. */
    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }
}
