/*
 * Checks how the settings JSON is read by the server's per-player session and by the client's
 * static gameplay settings. The session writes back what it read, reading stops at the first value
 * of the wrong type, and binds that lack a key or a command are dropped. On the client, keys
 * missing from a load go back to their defaults, and the hotbar limit is clamped to 1 through 9.
 */
package net.lanrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.lanrelin.client.GameplaySettings;
import net.lanrelin.server.PlayerSessionSettings;
import org.junit.jupiter.api.Test;

/** The settings JSON as the server and the client read it. */
class SettingsParsingTest {
    @Test
    void sessionWritesBackWhatItRead() {
        String json = "{\"gameplay\": {\"disableInventory\": true, \"hotbarLimit\": 4, \"blockHideHud\": true, \"blockScreenshot\": true,"
                + " \"blockDebugScreen\": true, \"blockPerspective\": true, \"blockFullscreen\": true, \"blockDisconnect\": true,"
                + " \"keybinds\": [{\"key\": 71, \"command\": \"x\"}]}, \"minecraft:hotbar\": {\"hidden\": true, \"offsetX\": 1.5, \"offsetY\": -2, \"scale\": 0.5}}";
        // The two are compared as parsed JSON trees, so key order and spacing in the written text
        // do not matter.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(new PlayerSessionSettings(json).toJsonString()));
    }

    @Test
    void sessionStopsAtABadValueAndDropsIncompleteBinds() {
        PlayerSessionSettings session = new PlayerSessionSettings("{\"gameplay\": {\"disableInventory\": true, \"hotbarLimit\": \"many\", \"blockScreenshot\": true}}");
        assertTrue(session.disableInventory);
        // hotbarLimit holds a string, so disableInventory before it is read, the limit keeps its
        // default of 9, and blockScreenshot after it is never reached.
        assertEquals(9, session.hotbarLimit);
        assertFalse(session.blockScreenshot);
        // Binds missing a key or a command are dropped, a key given as a string is read as a
        // number, and the unknown top-level note adds no overlay.
        session = new PlayerSessionSettings("{\"gameplay\": {\"keybinds\": [{\"key\": 71}, {\"command\": \"x\"}, {\"key\": \"72\", \"command\": \"y\"}]}, \"note\": 1}");
        assertEquals(Map.of(72, "y"), session.keybinds);
        assertTrue(session.overlays.isEmpty());
    }

    @Test
    void clientRevertsMissingKeysClampsTheHotbarAndReadsKeyNames() {
        // A limit of 15 is clamped to 9.
        GameplaySettings.loadFromJson("{\"gameplay\": {\"blockFullscreen\": true, \"hotbarLimit\": 15}}");
        assertEquals(9, GameplaySettings.hotbarLimit);
        // g given by name and "71" both become code 71; the none key, the bind with no command and
        // the one with an empty command are dropped.
        GameplaySettings.loadFromJson("{\"gameplay\": {\"hotbarLimit\": 0, \"keybinds\": [{\"key\": \"key.keyboard.g\", \"command\": \"a\"},"
                + " {\"key\": \"71\", \"command\": \"b\"}, {\"key\": \"key.keyboard.none\", \"command\": \"c\"}, {\"key\": 72}, {\"key\": 73, \"command\": \"\"}]}}");
        // This load does not set blockFullscreen, so it falls back to false rather than keeping
        // the previous load's true; the limit of 0 is clamped to 1.
        assertFalse(GameplaySettings.blockFullscreen);
        assertEquals(1, GameplaySettings.hotbarLimit);
        assertEquals(List.of("71 a", "71 b"), GameplaySettings.keybinds.stream().map(bind -> bind.keyCode + " " + bind.command).toList());
        // The bad bind entry stops reading, so disableInventory before it is set and
        // blockDisconnect after it stays false.
        GameplaySettings.loadFromJson("{\"gameplay\": {\"disableInventory\": true, \"keybinds\": [1], \"blockDisconnect\": true}}");
        assertTrue(GameplaySettings.disableInventory);
        assertFalse(GameplaySettings.blockDisconnect);
    }
}
