// Stand-in for Minecraft 1.20.1's LocalPlayer, which is not served here.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(String name, ClientPacketListener connection) {
        super(name);
        this.f_108617_ = connection;
    }
}
