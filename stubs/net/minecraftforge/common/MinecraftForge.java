// Stand-in for Forge 47's MinecraftForge, which is not served here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    /** The game's bus; a new game starts a new one. */
    public static EventBus EVENT_BUS = new EventBus();
}
