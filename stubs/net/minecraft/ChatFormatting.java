// Stand-in for Minecraft 1.20.1's ChatFormatting, which is not served here.
package net.minecraft;

public enum ChatFormatting {
    GOLD, RED
}
