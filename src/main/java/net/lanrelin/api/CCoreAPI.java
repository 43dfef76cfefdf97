/*
 * Server-side calls that change one player's session settings and push them to that player's
 * client. Each mutator gets the PlayerSessionSettings for the player's UUID from
 * ServerConfigManager, edits its fields in place, then calls syncPlayer. syncPlayer serializes the
 * session with toJsonString and sends it in a SyncGameplayConfigPacket. Edits made to a session
 * some other way reach the client only on a later syncPlayer call.
 */
package net.lanrelin.api;

import java.util.UUID;

import net.lanrelin.network.PacketHandler;
import net.lanrelin.network.packet.SyncGameplayConfigPacket;
import net.lanrelin.server.PlayerSessionSettings;
import net.lanrelin.server.ServerConfigManager;
import net.minecraft.server.level.ServerPlayer;

public class CCoreAPI {

    /**
     * Получить настройки сессии игрока по UUID
     */
    public static PlayerSessionSettings getPlayerSettings(UUID playerUuid) {
        return ServerConfigManager.getSession(playerUuid);
    }

    /**
     * Синхронизировать JSON сессии с клиентом
     */
    public static void syncPlayer(ServerPlayer player) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        // The whole session goes out as one JSON string. Every mutator below ends here, so each
        // change costs one packet to this player only.
        PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
    }

    /**
     * Заблокировать/разблокировать системные клавиши (f1, f3, hide-hud и т.д.)
     */
    public static void setFunctionBlocked(ServerPlayer player, String function, boolean blocked) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        switch (function.toLowerCase()) {
            case "f1":
            case "hide-hud":
            case "hidehud": session.blockHideHud = blocked; break;

            case "f2":
            case "screenshot": session.blockScreenshot = blocked; break;

            case "f3":
            case "debug": session.blockDebugScreen = blocked; break;

            case "f5":
            case "perspective": session.blockPerspective = blocked; break;

            case "f11":
            case "fullscreen": session.blockFullscreen = blocked; break;

            case "disconnect":
            case "quit":
            case "exit": session.blockDisconnect = blocked; break;
        }
        syncPlayer(player);
    }

    /**
     * Отключить инвентарь (нельзя будет его открыть E)
     */
    public static void setInventoryDisabled(ServerPlayer player, boolean disabled) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        session.disableInventory = disabled;
        syncPlayer(player);
    }

    /**
     * Ограничить хотбар (1-9)
     */
    public static void setHotbarLimit(ServerPlayer player, int limit) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        // Clamps the limit into 1..9: 0 becomes 1, 12 becomes 9, and 5 stays 5.
        session.hotbarLimit = Math.max(1, Math.min(9, limit));
        syncPlayer(player);
    }

    /**
     * Спрятать/показать оверлей
     */
    public static void setOverlayHidden(ServerPlayer player, String overlayId, boolean hidden) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        // The first use of an id creates a default OverlayConfig, so hiding an overlay that has no
        // entry yet still records it.
        PlayerSessionSettings.OverlayConfig cfg = session.overlays.computeIfAbsent(overlayId, k -> new PlayerSessionSettings.OverlayConfig());
        cfg.hidden = hidden;
        syncPlayer(player);
    }

    /**
     * Переместить/масштабировать оверлей
     */
    public static void modifyOverlay(ServerPlayer player, String overlayId, float offsetX, float offsetY, float scale) {
        PlayerSessionSettings session = getPlayerSettings(player.m_20148_());
        PlayerSessionSettings.OverlayConfig cfg = session.overlays.computeIfAbsent(overlayId, k -> new PlayerSessionSettings.OverlayConfig());
        // Moving or scaling always un-hides the overlay, which undoes an earlier
        // setOverlayHidden(..., true). Offsets and scale are stored without any range check.
        cfg.hidden = false;
        cfg.offsetX = offsetX;
        cfg.offsetY = offsetY;
        cfg.scale = scale;
        syncPlayer(player);
    }
}
