package net.lanrelin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs, played in the stand-in game that finds and starts the mod. */
class CCoreGameTest {
    private static final Path SETTINGS = Path.of("config/ccore/settings.json");
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Main game;

    @BeforeEach
    void setUp() throws Exception {
        Files.deleteIfExists(SETTINGS);
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void tearDown() {
        if (game != null) game.stop();
        System.setOut(console);
    }

    private Main start(String... players) throws Exception {
        return game = new Main(players);
    }

    private String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadsWithBothRootsForOperatorsOnly() throws Exception {
        start("Dev", "Alex").input("/clientsession Alex list");
        assertTrue(printed().contains("=== [Alex CCORE Session] ==="));

        game.server().performCommand(game.players().get(1), "ccore Dev list");
        assertTrue(printed().endsWith("Unknown or incomplete command\n"));
        game.server().performCommand(new ServerPlayer("Op", 2, new Connection(false)), "ccore Dev list");
        assertTrue(printed().contains("=== [Dev CCORE Session] ==="));
    }

    @Test
    void overlaysAreHiddenMovedAndShownWithThePoseRestored() throws Exception {
        start();
        assertTrue(game.input("/ccore @s modify minecraft:hotbar 0 0 1").endsWith("hud: unchanged"));
        assertTrue(game.input("/ccore @s hide minecraft:hotbar").endsWith("hud: minecraft:hotbar hidden"));
        game.input("/ccore @s hide minecraft:crosshair");
        assertTrue(game.input("/ccore @s modify minecraft:crosshair 10 -5 0.5")
                .endsWith("hud: minecraft:hotbar hidden minecraft:crosshair at (10.0, -5.0) x0.5"));
        assertTrue(game.input("/ccore @s show minecraft:hotbar").endsWith("hud: minecraft:crosshair at (10.0, -5.0) x0.5"));
        assertFalse(printed().contains("Error"));
    }

    @Test
    void blockedFunctionKeysAreUndoneEachTick() throws Exception {
        start().input("/ccore @s block F1 true");
        game.input("/ccore @s block f3 true");
        game.input("/ccore @s block perspective true");
        game.input("/ccore @s block f11 true");
        for (String key : new String[]{"f1", "f3", "f5", "f11"}) {
            assertTrue(game.input(key).contains("gui=shown debug=off camera=FIRST_PERSON fullscreen=off"), key);
        }
        game.input("/ccore @s block fullscreen false");
        assertTrue(game.input("f11").contains("fullscreen=on"));
    }

    @Test
    void completesFunctionNamesAndTheGamesOverlayIds() throws Exception {
        start().input("/ccore @s block f\t");
        assertTrue(printed().startsWith("f1 f2 f3 f5 f11 fullscreen\n"));
        game.input("/ccore @s hide minecraft:\t");
        assertTrue(printed().contains("\nminecraft:hotbar minecraft:player_list minecraft:experience_bar minecraft:armor_level"
                + " minecraft:player_health minecraft:food_level minecraft:air_level minecraft:mount_health minecraft:chat_panel"
                + " minecraft:boss_event_progress minecraft:item_name minecraft:potion_icons minecraft:crosshair\n"));
        assertTrue(game.input("/ccore @s hide minecraft:player_health").endsWith("hud: minecraft:player_health hidden"));
    }
}
