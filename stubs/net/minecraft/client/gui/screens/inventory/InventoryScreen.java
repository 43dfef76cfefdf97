// Stand-in for Minecraft 1.20.1's InventoryScreen, which is not served here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class InventoryScreen extends Screen {
}
