// Stand-in for Minecraft 1.20.1's Entity, which is not served here.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final String name;
    private final UUID uuid;

    /** A player's UUID on a server in offline mode comes from its name. */
    public Entity(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
