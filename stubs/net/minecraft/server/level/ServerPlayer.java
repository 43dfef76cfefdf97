// Stand-in for Minecraft 1.20.1's ServerPlayer, which is not served here.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    /**
     * The game has no such field; it takes operator levels from the server.
     */
    public final int permissionLevel;

    public ServerPlayer(String name, int permissionLevel, Connection connection) {
        super(name);
        this.permissionLevel = permissionLevel;
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }
}
