// Stand-in for Minecraft 1.20.1's Inventory, which is not served here.
package net.minecraft.world.entity.player;

public class Inventory {
    /** The selected hotbar slot, 0 to 8. */
    public int f_35977_;
}
