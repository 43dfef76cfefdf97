// Stand-in for Minecraft 1.20.1's ClientPacketListener, which is not served here.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
    /** The player this connection speaks for on the server. */
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    /** Sends a command, typed without its slash, to the server, which runs it as this player. */
    public void m_246623_(String command) {
        System.out.println("<" + player.m_7755_().getString() + "> /" + command);
        ServerLifecycleHooks.getCurrentServer().performCommand(player, command);
    }
}
