// Stand-in for Forge 47's Dist, which is not served here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
