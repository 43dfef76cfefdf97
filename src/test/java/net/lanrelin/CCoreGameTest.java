/*
 * Drives the whole mod through a game object started with named players, or with a single player
 * called Dev when none are given, by typing chat commands and key presses into it and checking
 * what reaches standard output. Each test begins with no settings file and with System.out
 * captured, and ends by stopping the game and restoring the console, so neither the file nor the
 * output carries over between tests. game.input returns the client's state after a line, while
 * play returns everything printed for that line; each test uses whichever holds the text it
 * checks. The tests follow settings from the file and from commands or API calls into the client,
 * on join, on reload and after each change.
 */
package net.lanrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.lanrelin.api.CCoreAPI;
import net.minecraft.client.main.Main;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs, played in the stand-in game that finds and starts the mod. */
class CCoreGameTest {
    /**
     * The mod reads and writes this file relative to the working directory; starting and stopping
     * a game with no file writes one with the defaults.
     */
    private static final Path SETTINGS = Path.of("config/ccore/settings.json");
    /**
     * The real standard output, kept so tearDown can restore it after the capture.
     */
    private final PrintStream console = System.out;
    /**
     * Holds everything printed during one test; play and the end-of-output checks read it through
     * printed().
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The last game started; start replaces it, and tearDown stops only this one, so tests that
     * start several games stop the earlier ones themselves.
     */
    private Main game;

    @BeforeEach
    void setUp() throws Exception {
        // Without this, a file written by an earlier test would seed the new sessions.
        Files.deleteIfExists(SETTINGS);
        // Autoflush is on, so each printed line lands in the buffer before the test reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void tearDown() {
        // Null only when no game was started, as when setUp or start threw.
        if (game != null) game.stop();
        System.setOut(console);
    }

    /**
     * Stores the game in the field so tearDown can stop it, and returns it so input calls can be
     * chained.
     */
    private Main start(String... players) throws Exception {
        return game = new Main(players);
    }

    private String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** What one line of input printed, the client's state last. */
    private String play(String line) {
        // An offset into the whole capture, so the result holds only this line's output: for a
        // command, the chat echo, then the reply, then the client state.
        int from = printed().length();
        game.input(line);
        return printed().substring(from);
    }

    @Test
    void loadsWithBothRootsForOperatorsOnly() throws Exception {
        // Dev types the chat commands; Alex is the second player, index 1 below.
        start("Dev", "Alex");
        assertTrue(play("/clientsession Alex list").contains("=== [Alex CCORE Session] ==="));

        // Alex running the server root is told the command does not exist, because the dispatcher
        // skips any root whose requirement fails.
        game.server().performCommand(game.players().get(1), "ccore Dev list");
        assertTrue(printed().endsWith("Unknown or incomplete command\n"));
        // A separately built player named Op passes the same check and gets the reply for Dev's
        // empty overlay list.
        game.server().performCommand(new ServerPlayer("Op", 2, new Connection(false)), "ccore Dev list");
        assertTrue(printed().endsWith("No custom overlay modifications active.\n"));
    }

    @Test
    void joinReadsTheFileIntoTheClientAndLeaveDropsTheSession() throws Exception {
        // Starting and stopping once with no file leaves a default file with a hotbar limit of 9.
        start().stop();
        assertTrue(Files.readString(SETTINGS).contains("\"hotbarLimit\": 9,"));
        Files.writeString(SETTINGS, "{\"gameplay\": {\"disableInventory\": true}}");
        // The command changes only the live session; the file still says true.
        start().input("/ccore @s inventory false");
        game.stop();
        // The third game reads the file afresh, so the command from the second game did not
        // survive leaving, and e opens nothing.
        assertTrue(start().input("e").contains("screen=none"));
    }

    @Test
    void reloadReplacesEverySessionAndSendsTheFile() throws Exception {
        // Both sessions get limit 2 first, so the checks below show reload replacing command
        // changes with the file's values.
        start("Dev", "Alex").input("/ccore @a hotbar 2");
        Files.writeString(SETTINGS, "{\"gameplay\": {\"hotbarLimit\": 5}, \"minecraft:hotbar\": {\"hidden\": true}}");
        // The reply ends with the client state, which shows that the file's hidden hotbar reached
        // Dev's client.
        assertTrue(play("/ccore reload").endsWith("hud: minecraft:hotbar hidden\n"));
        assertTrue(play("/ccore Alex list").contains("Hotbar Slot Limit: §e5"));
        // Pressing 9 under limit 5 selects slot 5.
        assertTrue(game.input("9").contains("slot=5"));
    }

    @Test
    void blockTakesEachAliasInAnyCaseAndListShowsTheSession() throws Exception {
        start();
        // An unknown name is echoed and refused, and it blocks nothing, as the next list shows.
        assertTrue(play("/ccore @s block sprint true").startsWith("<Dev> /ccore @s block sprint true\nUnknown function: sprint\n"));
        assertFalse(play("/ccore @s list").contains("BLOCKED"));
        // These six aliases, given in mixed case, block every function the list shows, so no entry
        // reads ALLOWED afterwards.
        for (String alias : new String[]{"HIDE-HUD", "Screenshot", "debug", "F5", "fullscreen", "Disconnect"}) {
            game.input("/ccore @s block " + alias + " true");
        }
        game.input("/ccore @s hide minecraft:hotbar");
        String list = play("/ccore @s list");
        assertFalse(list.contains("ALLOWED"));
        // A hidden overlay is listed with the colour code in front of its tag.
        assertTrue(list.contains("  - minecraft:hotbar: §c[HIDDEN]\n"));
    }

    @Test
    void overlaysAreHiddenMovedAndShownWithThePoseRestored() throws Exception {
        start();
        // Offset 0, 0 with scale 1 changes nothing, so the HUD stays unchanged.
        assertTrue(game.input("/ccore @s modify minecraft:hotbar 0 0 1").endsWith("hud: unchanged"));
        assertTrue(game.input("/ccore @s hide minecraft:hotbar").endsWith("hud: minecraft:hotbar hidden"));
        game.input("/ccore @s hide minecraft:crosshair");
        // After modify, the hidden crosshair is listed with its offset and scale instead of as
        // hidden, while the hotbar stays hidden.
        assertTrue(game.input("/ccore @s modify minecraft:crosshair 10 -5 0.5")
                .endsWith("hud: minecraft:hotbar hidden minecraft:crosshair at (10.0, -5.0) x0.5"));
        // Showing the hotbar removes only its entry.
        assertTrue(game.input("/ccore @s show minecraft:hotbar").endsWith("hud: minecraft:crosshair at (10.0, -5.0) x0.5"));
        // No step in the run may print an error.
        assertFalse(printed().contains("Error"));
    }

    @Test
    void disabledInventoryAndBlockedDisconnectKeepTheirScreensClosed() throws Exception {
        start().input("/ccore @s inventory true");
        game.input("/ccore @s block exit true");
        // With the inventory disabled and exit blocked, neither e nor escape opens a screen.
        assertTrue(game.input("e").contains("screen=none"));
        assertTrue(game.input("escape").contains("screen=none"));
        game.input("/ccore @s inventory false");
        // Once the inventory is enabled again, e opens the inventory screen.
        assertTrue(game.input("e").contains("screen=InventoryScreen"));
    }

    @Test
    void hotbarLimitHoldsTheSlotAndRefusesOutOfRangeAndUnknownPlayers() throws Exception {
        // Selects slot 9 so that the new limit has a slot to pull back.
        start().input("9");
        // A limit of 3 moves the selected slot from 9 down to 3 at once.
        assertTrue(game.input("/ccore @s hotbar 3").contains("slot=3"));
        // 0 and 10 fall outside the argument's range of 1 to 9, so they are refused before the
        // command runs.
        assertTrue(play("/ccore @s hotbar 0").contains("Integer must not be less than 1, found 0\n"));
        assertTrue(play("/ccore @s hotbar 10").contains("Integer must not be more than 9, found 10\n"));
        // A name that matches no player is refused.
        assertTrue(play("/ccore Nobody hotbar 5").contains("No player was found\n"));
        // None of the refused commands changed the limit, which is still 3.
        assertTrue(game.input("9").contains("slot=3"));
    }

    @Test
    void keybindsFromTheCommandAndTheFileSendTheirCommandsInGame() throws Exception {
        // Binds key code 71, which pressing g triggers below, to a full command that includes its
        // slash.
        start().input("/ccore @s keybind add 71 /ccore @s hotbar 3");
        assertTrue(play("g").contains("Hotbar selector limit set to 3"));
        game.input("escape");
        // Between the two escape presses, g sends no command, so no chat line appears.
        assertFalse(play("g").contains("<Dev>"));
        game.input("escape");
        game.input("/ccore @s keybind clear");
        // Clearing removes the bind, so g sends nothing.
        assertFalse(play("g").contains("<Dev>"));

        // One key is given by its key name and one by its code as a string; the second command has
        // no slash, yet its chat line below shows one.
        Files.writeString(SETTINGS, "{\"gameplay\": {\"keybinds\": [{\"key\": \"key.keyboard.h\", \"command\": \"/ccore @s list\"},"
                + " {\"key\": \"74\", \"command\": \"clientsession @s list\"}]}}");
        game.input("/ccore reload");
        assertTrue(play("h").startsWith("<Dev> /ccore @s list\n=== [Dev CCORE Session]"));
        assertTrue(play("j").startsWith("<Dev> /clientsession @s list\n=== [Dev CCORE Session]"));
    }

    @Test
    void completesFunctionNamesAndTheGamesOverlayIds() throws Exception {
        start();
        // A tab ends the input and asks for completions of the word in front of it.
        assertTrue(play("/ccore @s block f\t").startsWith("f1 f2 f3 f5 f11 fullscreen\n"));
        // The ids come from the game's own overlay list, in its order.
        assertTrue(play("/ccore @s hide minecraft:\t").startsWith("minecraft:hotbar minecraft:player_list minecraft:experience_bar"
                + " minecraft:armor_level minecraft:player_health minecraft:food_level minecraft:air_level minecraft:mount_health"
                + " minecraft:chat_panel minecraft:boss_event_progress minecraft:item_name minecraft:potion_icons minecraft:crosshair\n"));
        assertTrue(game.input("/ccore @s hide minecraft:player_health").endsWith("hud: minecraft:player_health hidden"));
    }

    @Test
    void screenshotsAreRefusedWithTheMessageWhileBlocked() throws Exception {
        start().input("/ccore @s block f2 true");
        // While screenshots are blocked, f2 prints the mod's refusal message instead of saving.
        assertTrue(play("f2").startsWith("Скриншоты заблокированы\n"));
        // The block is lifted through a different alias from the one that set it.
        game.input("/ccore @s block screenshot false");
        assertTrue(play("f2").startsWith("Saved screenshot\n"));
    }

    @Test
    void blockedFunctionKeysAreUndoneEachTick() throws Exception {
        start().input("/ccore @s block F1 true");
        game.input("/ccore @s block f3 true");
        game.input("/ccore @s block perspective true");
        game.input("/ccore @s block f11 true");
        // Each key, blocked through F1, f3, perspective or f11, leaves the client in its starting
        // state; the key name is the failure message.
        for (String key : new String[]{"f1", "f3", "f5", "f11"}) {
            assertTrue(game.input(key).contains("gui=shown debug=off camera=FIRST_PERSON fullscreen=off"), key);
        }
        // With fullscreen unblocked, f11 toggles it on.
        game.input("/ccore @s block fullscreen false");
        assertTrue(game.input("f11").contains("fullscreen=on"));
    }

    @Test
    void apiChangesTheSessionAndSendsIt() throws Exception {
        ServerPlayer dev = start().players().get(0);
        // Selects slot 5 so that the later limit change has something to pull back.
        game.input("5");
        CCoreAPI.setInventoryDisabled(dev, true);
        CCoreAPI.setFunctionBlocked(dev, "QUIT", true);
        // 12 is out of range and leaves the limit at 9, as the read-back shows.
        CCoreAPI.setHotbarLimit(dev, 12);
        assertEquals(9, CCoreAPI.getPlayerSettings(dev.m_20148_()).hotbarLimit);
        // A limit of 0 ends with slot 1 selected, down from 5.
        CCoreAPI.setHotbarLimit(dev, 0);
        CCoreAPI.setOverlayHidden(dev, "minecraft:hotbar", true);
        CCoreAPI.setOverlayHidden(dev, "minecraft:crosshair", true);
        // Although the crosshair was hidden, after this call the state lists it with offset (1, 2)
        // and scale 3.
        CCoreAPI.modifyOverlay(dev, "minecraft:crosshair", 1, 2, 3);
        String state = game.input("e");
        // One client state shows every API change: no screen, slot 1 and both overlays.
        assertTrue(state.startsWith("[client] screen=none ") && state.endsWith(" slot=1 hud: minecraft:hotbar hidden minecraft:crosshair at (1.0, 2.0) x3.0"));
        // QUIT blocked disconnect, so escape opens nothing.
        assertTrue(game.input("escape").contains("screen=none"));
    }
}
