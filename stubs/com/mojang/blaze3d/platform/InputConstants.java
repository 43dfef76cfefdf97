// Stand-in for Minecraft 1.20.1's InputConstants, which is not served here.
package com.mojang.blaze3d.platform;

import java.util.Map;

public class InputConstants {
    private static final Map<String, Integer> NAMED_KEYS = Map.of("space", 32, "escape", 256, "enter", 257, "tab", 258);

    /** The key by name, such as key.keyboard.g, with its GLFW key code. */
    public static Key m_84851_(String name) {
        String key = name.startsWith("key.keyboard.") ? name.substring("key.keyboard.".length()) : "";
        if (key.matches("[a-z0-9]")) return new Key(Character.toUpperCase(key.charAt(0)));
        if (key.matches("f([1-9]|1[0-2])")) return new Key(289 + Integer.parseInt(key.substring(1)));
        if (NAMED_KEYS.containsKey(key)) return new Key(NAMED_KEYS.get(key));
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
