/*
 * Keeps one PlayerSessionSettings per player, built from ccore/settings.json under the config
 * directory and sent to the client on login. Sessions are created lazily through getSession. They
 * are dropped on logout, so a returning player's session is rebuilt from the file. reloadDefaults
 * rereads the file once and replaces the session of every online player.
 */
package net.lanrelin.server;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.lanrelin.network.PacketHandler;
import net.lanrelin.network.packet.SyncGameplayConfigPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "ccore", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerConfigManager {
    private static final File SETTINGS_FILE = FMLPaths.CONFIGDIR.get().resolve("ccore/settings.json").toFile();
    /**
     * ConcurrentHashMap makes computeIfAbsent atomic, so each UUID gets at most one session even
     * when called from several threads.
     */
    private static final Map<UUID, PlayerSessionSettings> SESSIONS = new ConcurrentHashMap<>();

    public static PlayerSessionSettings getSession(UUID uuid) {
        // The file is read only when the UUID has no session yet, so later edits to the file do
        // not reach an existing session.
        return SESSIONS.computeIfAbsent(uuid, k -> new PlayerSessionSettings(loadGlobalSettingsString()));
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSessionSettings session = getSession(player.m_20148_());
            // The client receives the session's reserialized JSON, with every gameplay field
            // filled in, rather than the raw file text.
            PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SESSIONS.remove(player.m_20148_());
        }
    }

    public static void reloadDefaults() {
        String globalJson = loadGlobalSettingsString();
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            // Any per-player changes are discarded. Unlike onPlayerJoin, which sends toJsonString
            // output, the client here is sent the file text exactly as read.
            SESSIONS.put(player.m_20148_(), new PlayerSessionSettings(globalJson));
            PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(globalJson), player);
        }
    }

    private static String loadGlobalSettingsString() {
        return readFile(SETTINGS_FILE);
    }

    private static String readFile(File file) {
        // Write the default settings when the file does not exist yet
        if (!file.exists()) {
            try {
                // Creates the ccore folder on first run. A failed write is only printed, and
                // reading is still attempted below.
                file.getParentFile().mkdirs();
                Files.writeString(file.toPath(), "{\n  \"gameplay\": {\n    \"disableInventory\": false,\n    \"hotbarLimit\": 9,\n    \"blockHideHud\": false,\n    \"blockScreenshot\": false,\n    \"blockDebugScreen\": false,\n    \"blockPerspective\": false,\n    \"blockFullscreen\": false,\n    \"blockDisconnect\": false,\n    \"keybinds\": []\n  }\n}", StandardCharsets.UTF_8);
            } catch (Exception e) { e.printStackTrace(); }
        }
        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            int i;
            while ((i = reader.read()) != -1) sb.append((char) i);
            return sb.toString();
        } catch (Exception e) { e.printStackTrace(); }
        // Reached only when opening or reading the file fails, after the error has been printed.
        return "";
    }
}
