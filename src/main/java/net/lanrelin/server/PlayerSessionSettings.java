/*
 * Holds one player's gameplay restrictions, keybind commands and overlay placements, parsed from
 * the shared settings JSON. toJsonString turns them back into JSON for sending to the client. The
 * constructor starts from the field defaults and overwrites only the keys that are present.
 * toJsonString writes every field, so parsing its output again gives the same values.
 */
package net.lanrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class PlayerSessionSettings {
    public boolean disableInventory = false;
    /**
     * The default of 9 stays whenever the JSON has no hotbarLimit or parsing fails before reaching
     * it.
     */
    public int hotbarLimit = 9;

    public boolean blockHideHud = false;
    public boolean blockScreenshot = false;
    public boolean blockDebugScreen = false;
    public boolean blockPerspective = false;
    public boolean blockFullscreen = false;
    public boolean blockDisconnect = false;

    /**
     * Maps a key number to a command string. When a second parsed entry has the same key, it
     * replaces the first.
     */
    public final Map<Integer, String> keybinds = new HashMap<>();
    /**
     * Keyed by the top-level JSON property name of each overlay object.
     */
    public final Map<String, OverlayConfig> overlays = new HashMap<>();

    /**
     * By default an overlay is shown, unshifted and at scale 1.0. Each value is replaced only when
     * the overlay object names it.
     */
    public static class OverlayConfig {
        public boolean hidden = false;
        public float offsetX = 0.0f;
        public float offsetY = 0.0f;
        public float scale = 1.0f;
    }

    public PlayerSessionSettings(String globalJson) {
        try {
            // Unparsable text or a root that is not an object throws here, leaving every field at
            // its default and both maps empty.
            JsonObject json = JsonParser.parseString(globalJson).getAsJsonObject();

            if (json.has("gameplay")) {
                JsonObject gp = json.getAsJsonObject("gameplay");
                if (gp.has("disableInventory")) this.disableInventory = gp.get("disableInventory").getAsBoolean();
                // A wrongly typed value throws into the catch below. Fields assigned earlier keep
                // their parsed values, while later ones and both maps stay at their defaults.
                if (gp.has("hotbarLimit")) this.hotbarLimit = gp.get("hotbarLimit").getAsInt();
                if (gp.has("blockHideHud")) this.blockHideHud = gp.get("blockHideHud").getAsBoolean();
                if (gp.has("blockScreenshot")) this.blockScreenshot = gp.get("blockScreenshot").getAsBoolean();
                if (gp.has("blockDebugScreen")) this.blockDebugScreen = gp.get("blockDebugScreen").getAsBoolean();
                if (gp.has("blockPerspective")) this.blockPerspective = gp.get("blockPerspective").getAsBoolean();
                if (gp.has("blockFullscreen")) this.blockFullscreen = gp.get("blockFullscreen").getAsBoolean();
                if (gp.has("blockDisconnect")) this.blockDisconnect = gp.get("blockDisconnect").getAsBoolean();

                if (gp.has("keybinds")) {
                    JsonArray bindsArray = gp.getAsJsonArray("keybinds");
                    for (JsonElement el : bindsArray) {
                        JsonObject bindObj = el.getAsJsonObject();
                        // An entry that lacks either key or command is skipped without ending the
                        // loop.
                        if (bindObj.has("key") && bindObj.has("command")) {
                            this.keybinds.put(bindObj.get("key").getAsInt(), bindObj.get("command").getAsString());
                        }
                    }
                }
            }

            // Every other top-level object is an overlay entry keyed by its name
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Top-level values that are not objects, such as numbers or strings, are ignored.
                // gameplay is excluded so it is not also read as an overlay.
                if (entry.getValue().isJsonObject() && !entry.getKey().equals("gameplay")) {
                    JsonObject ov = entry.getValue().getAsJsonObject();
                    OverlayConfig cfg = new OverlayConfig();
                    if (ov.has("hidden")) cfg.hidden = ov.get("hidden").getAsBoolean();
                    if (ov.has("offsetX")) cfg.offsetX = ov.get("offsetX").getAsFloat();
                    if (ov.has("offsetY")) cfg.offsetY = ov.get("offsetY").getAsFloat();
                    if (ov.has("scale")) cfg.scale = ov.get("scale").getAsFloat();
                    this.overlays.put(entry.getKey(), cfg);
                }
            }
        } catch (Exception ignored) {}
    }

    public String toJsonString() {
        JsonObject root = new JsonObject();

        JsonObject gp = new JsonObject();
        gp.addProperty("disableInventory", this.disableInventory);
        gp.addProperty("hotbarLimit", this.hotbarLimit);
        gp.addProperty("blockHideHud", this.blockHideHud);
        gp.addProperty("blockScreenshot", this.blockScreenshot);
        gp.addProperty("blockDebugScreen", this.blockDebugScreen);
        gp.addProperty("blockPerspective", this.blockPerspective);
        gp.addProperty("blockFullscreen", this.blockFullscreen);
        gp.addProperty("blockDisconnect", this.blockDisconnect);

        JsonArray bindsArray = new JsonArray();
        // HashMap iteration order is unspecified, so keybinds and overlays may come out in a
        // different order than in the input file.
        for (Map.Entry<Integer, String> bind : this.keybinds.entrySet()) {
            JsonObject bindObj = new JsonObject();
            bindObj.addProperty("key", bind.getKey());
            bindObj.addProperty("command", bind.getValue());
            bindsArray.add(bindObj);
        }
        gp.add("keybinds", bindsArray);
        root.add("gameplay", gp);

        for (Map.Entry<String, OverlayConfig> entry : this.overlays.entrySet()) {
            JsonObject ov = new JsonObject();
            ov.addProperty("hidden", entry.getValue().hidden);
            ov.addProperty("offsetX", entry.getValue().offsetX);
            ov.addProperty("offsetY", entry.getValue().offsetY);
            ov.addProperty("scale", entry.getValue().scale);
            // Each overlay is written back at top level with all four properties, the same shape
            // the constructor reads.
            root.add(entry.getKey(), ov);
        }

        return root.toString();
    }
}
