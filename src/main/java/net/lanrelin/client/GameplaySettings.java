/*
 * Holds the client's gameplay restrictions and command keybinds in static fields that
 * GameplayModifier reads, and fills them from a JSON string. loadFromJson first resets every field
 * to its default, then reads only the "gameplay" object. Any key that object lacks keeps its
 * default, not a value from an earlier load. A parse error is printed, and fields set before the
 * failure keep their new values while the rest stay at defaults.
 */
package net.lanrelin.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class GameplaySettings {
    public static boolean disableInventory = false;
    /**
     * The default of 9 means no limit, because GameplayModifier acts only when the value is below
     * 9.
     */
    public static int hotbarLimit = 9;
    
    /**
     * One key-to-command binding. keyCode is compared with InputEvent.Key.getKey().
     */
    public static class Keybind {
        public final int keyCode;
        public final String command;
        public Keybind(int keyCode, String command) {
            this.keyCode = keyCode;
            this.command = command;
        }
    }
    /**
     * Filled only by loadFromJson, which clears it first, so binds never pile up across loads.
     */
    public static final List<Keybind> keybinds = new ArrayList<>();

    public static boolean blockHideHud = false;
    public static boolean blockScreenshot = false;
    public static boolean blockDebugScreen = false;
    public static boolean blockPerspective = false;
    public static boolean blockFullscreen = false;
    public static boolean blockDisconnect = false;

    public static void loadFromJson(String jsonStr) {
        // Reset defaults
        disableInventory = false;
        hotbarLimit = 9;
        keybinds.clear();
        blockHideHud = false;
        blockScreenshot = false;
        blockDebugScreen = false;
        blockPerspective = false;
        blockFullscreen = false;
        blockDisconnect = false;

        try {
            // A top-level value that is not an object throws here and lands in the catch, so every
            // field keeps its default.
            JsonObject json = JsonParser.parseString(jsonStr).getAsJsonObject();
            if (json.has("gameplay")) {
                JsonObject gameplay = json.getAsJsonObject("gameplay");
                
                if (gameplay.has("disableInventory")) disableInventory = gameplay.get("disableInventory").getAsBoolean();
                if (gameplay.has("hotbarLimit")) {
                    hotbarLimit = gameplay.get("hotbarLimit").getAsInt();
                    // The same 1..9 clamp the server uses: 0 becomes 1 and 15 becomes 9.
                    if (hotbarLimit < 1) hotbarLimit = 1;
                    if (hotbarLimit > 9) hotbarLimit = 9;
                }

                if (gameplay.has("keybinds")) {
                    JsonArray bindsArray = gameplay.getAsJsonArray("keybinds");
                    for (JsonElement el : bindsArray) {
                        // An element that is not an object throws. The catch sits outside the
                        // loop, so this stops the remaining binds and the block flags read after
                        // them.
                        JsonObject bindObj = el.getAsJsonObject();
                        int keyCode = -1;
                        
                        if (bindObj.has("key")) {
                            String keyStr = bindObj.get("key").getAsString();
                            // Try to parse as Integer first
                            try {
                                // A numeric string such as "72" is used as the key code directly.
                                keyCode = Integer.parseInt(keyStr);
                            } catch (NumberFormatException e) {
                                // Parse as key name
                                try {
                                    // Any other text is looked up as a key name. If the lookup
                                    // fails, keyCode stays -1 and the bind is dropped below.
                                    InputConstants.Key key = InputConstants.m_84851_(keyStr);
                                    keyCode = key.m_84873_();
                                } catch (Exception ignored) {}
                            }
                        }
                        
                        // A missing command gives an empty string, which also drops the bind.
                        String command = bindObj.has("command") ? bindObj.get("command").getAsString() : "";
                        
                        // A bind needs a resolved key and a non-empty command. A "key" of "-1"
                        // parses to -1 and is dropped as well.
                        if (keyCode != -1 && !command.isEmpty()) {
                            keybinds.add(new Keybind(keyCode, command));
                        }
                    }
                }

                // These flags are read after the keybinds, so an error in the keybind block leaves
                // all of them false.
                if (gameplay.has("blockHideHud")) blockHideHud = gameplay.get("blockHideHud").getAsBoolean();
                if (gameplay.has("blockScreenshot")) blockScreenshot = gameplay.get("blockScreenshot").getAsBoolean();
                if (gameplay.has("blockDebugScreen")) blockDebugScreen = gameplay.get("blockDebugScreen").getAsBoolean();
                if (gameplay.has("blockPerspective")) blockPerspective = gameplay.get("blockPerspective").getAsBoolean();
                if (gameplay.has("blockFullscreen")) blockFullscreen = gameplay.get("blockFullscreen").getAsBoolean();
                if (gameplay.has("blockDisconnect")) blockDisconnect = gameplay.get("blockDisconnect").getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
