// Stand-in for Minecraft 1.20.1's Connection, which is not served here.
package net.minecraft.network;

public class Connection {
    /** Whether this connection leads to the client of this process. */
    public final boolean toThisClient;

    public Connection(boolean toThisClient) {
        this.toThisClient = toThisClient;
    }
}
