// Stand-in for Minecraft 1.20.1's Player, which is not served here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        super(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
