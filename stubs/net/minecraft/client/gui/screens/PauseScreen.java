// Stand-in for Minecraft 1.20.1's PauseScreen, which is not served here.
package net.minecraft.client.gui.screens;

public class PauseScreen extends Screen {
}
