// Stand-in for Forge 47's NetworkDirection, which is not served here.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}
