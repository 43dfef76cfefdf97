/*
 * Carries one settings JSON string from the server to a client. When it arrives, that same string
 * is handed to GameplaySettings and then to VanillaHudModifier inside work queued on the client
 * main thread.
 */
package net.lanrelin.network.packet;

import java.util.function.Supplier;

import net.lanrelin.client.GameplaySettings;
import net.lanrelin.client.VanillaHudModifier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncGameplayConfigPacket {
    private final String json;

    public SyncGameplayConfigPacket(String json) { this.json = json; }

    public SyncGameplayConfigPacket(FriendlyByteBuf buf) {
        // Passes the same Short.MAX_VALUE bound that encode gives to m_130072_, so the reading and
        // writing sides agree on the limit.
        this.json = buf.m_130136_(Short.MAX_VALUE);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130072_(json, Short.MAX_VALUE);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            GameplaySettings.loadFromJson(this.json);
            VanillaHudModifier.loadFromJson(this.json);
        });
        ctx.get().setPacketHandled(true);
    }
}
