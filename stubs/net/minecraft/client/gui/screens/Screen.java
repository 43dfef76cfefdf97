// Stand-in for Minecraft 1.20.1's Screen, which is not served here.
package net.minecraft.client.gui.screens;

public class Screen {
}
