// Stand-in for Forge 47's NetworkEvent, which is not served here.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        /** Runs the work on the receiving side's main thread, where a packet's consumer already runs. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        /** The game only logs a packet left unhandled, so nothing here keeps it. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
