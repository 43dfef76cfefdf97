/*
 * Creates the "ccore:main" network channel and registers the one server-to-client message,
 * SyncGameplayConfigPacket. register() has to run before sendToPlayer is used, because the channel
 * can only send message classes it has registered.
 */
package net.lanrelin.network;

import net.lanrelin.network.packet.SyncGameplayConfigPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance predicates match only the exact string "1", so a peer that reports any other
     * version for this channel is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ccore", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
    );

    private static int id = 0;

    public static void register() {
        // id++ gives this message index 0. Registration order therefore has to be the same on
        // client and server, because the index identifies the message on the wire.
        INSTANCE.messageBuilder(SyncGameplayConfigPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncGameplayConfigPacket::encode)
                .decoder(SyncGameplayConfigPacket::new)
                .consumerMainThread(SyncGameplayConfigPacket::handle)
                .add();
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        INSTANCE.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
