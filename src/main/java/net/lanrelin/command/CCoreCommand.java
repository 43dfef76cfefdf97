/*
 * Registers a command tree under two root names that edits per-player session settings on the
 * server and pushes them to the affected clients. Every subcommand except reload starts with an
 * entity selector for targets. Each one fetches every target's PlayerSessionSettings from
 * ServerConfigManager, changes one part of it, and sends the whole session as a JSON string in a
 * SyncGameplayConfigPacket. The list subcommand only reads sessions and prints them back to
 * whoever ran the command. The change is always made before the packet is built, so the JSON each
 * client receives already holds the new value.
 */
package net.lanrelin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.Map;

import net.lanrelin.network.PacketHandler;
import net.lanrelin.network.packet.SyncGameplayConfigPacket;
import net.lanrelin.server.PlayerSessionSettings;
import net.lanrelin.server.ServerConfigManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only static members: two suggestion providers and the builders of the command tree.
 * Nothing here keeps per-player state; all of that lives in the session objects that
 * ServerConfigManager hands out.
 */
public class CCoreCommand {

    /**
     * Offers overlay ids for the hide, show and modify arguments. These are suggestions only: the
     * argument itself is a resource location, so any well-formed id is accepted and becomes a key
     * in the session's overlay map, even if it is not in this list.
     */
    private static final SuggestionProvider<CommandSourceStack> VANILLA_ELEMENTS_SUGGESTIONS = (context, builder) -> {
        return SharedSuggestionProvider.m_82967_(new String[]{
                "minecraft:hotbar",
                "minecraft:player_list",
                "minecraft:experience_bar",
                "minecraft:armor_level",
                "minecraft:player_health",
                "minecraft:food_level",
                "minecraft:air_level",
                "minecraft:mount_health",
                "minecraft:chat_panel",
                "minecraft:boss_event_progress",
                "minecraft:item_name",
                "minecraft:potion_icons",
                "minecraft:crosshair"
        }, builder);
    };

    /**
     * Offers every spelling the block subcommand's switch accepts except "hidehud", which still
     * works when typed. Each function key is listed next to its name, for example "f2" and
     * "screenshot", and the disconnect action has three aliases. Hyphenated names such as
     * "hide-hud" fit in the single-word argument because Brigadier's unquoted words allow hyphens.
     */
    private static final SuggestionProvider<CommandSourceStack> FUNCTION_SUGGESTIONS = (context, builder) -> {
        return SharedSuggestionProvider.m_82967_(new String[]{
                "f1", "hide-hud",
                "f2", "screenshot",
                "f3", "debug",
                "f5", "perspective",
                "f11", "fullscreen",
                "disconnect", "quit", "exit"
        }, builder);
    };

    /**
     * Builds the same tree twice, so both root names behave identically. Any subcommand added or
     * changed in registerRoot applies to both.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerRoot(dispatcher, "ccore");       // Short root
        registerRoot(dispatcher, "clientsession"); // Full root alias
    }

    /**
     * Each call builds a fresh, independent tree for rootName and registers it. The permission
     * check set by requires covers every child, because Brigadier will not reach a child whose
     * parent rejects the source. Every executes block returns 1 on success, regardless of how many
     * players were targeted.
     */
    private static void registerRoot(CommandDispatcher<CommandSourceStack> dispatcher, String rootName) {
        dispatcher.register(Commands.m_82127_(rootName)
                .requires(source -> source.m_6761_(2)) // Require OP level 2
                .then(Commands.m_82127_("reload")
                        .executes(context -> {
                            // This is the only call reload makes. Any reading of the settings file
                            // or syncing to players that the reply text mentions happens inside
                            // reloadDefaults, not here.
                            ServerConfigManager.reloadDefaults();
                            context.getSource().m_288197_(() -> Component.m_237113_("§a[CCORE] Default settings reloaded from config/ccore/settings.json and synced to all players."), true);
                            return 1;
                        })
                )
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82127_("list")
                                .executes(context -> {
                                    // The selector is resolved again inside each executes block
                                    // rather than shared, because each handler receives its own
                                    // context.
                                    Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                    for (ServerPlayer player : players) {
                                        // The session lookup happens per player and inside the
                                        // loop, so every target's settings are read and printed
                                        // separately, one block of lines per player.
                                        PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                        // The lambdas passed here capture player and session,
                                        // which are fresh in each loop pass. Each message is
                                        // therefore built from the session of the player it is
                                        // about.
                                        context.getSource().m_288197_(() -> Component.m_237113_("=== [" + player.m_7755_().getString() + " CCORE Session] ===").m_130940_(ChatFormatting.GOLD), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("Inventory Restricted: " + (session.disableInventory ? "§cYES" : "§aNO")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("Hotbar Slot Limit: §e" + session.hotbarLimit), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("Blocked Functions:"), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Hide HUD (F1): " + (session.blockHideHud ? "§cBLOCKED" : "§aALLOWED")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Screenshot (F2): " + (session.blockScreenshot ? "§cBLOCKED" : "§aALLOWED")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Debug Screen (F3): " + (session.blockDebugScreen ? "§cBLOCKED" : "§aALLOWED")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Perspective (F5): " + (session.blockPerspective ? "§cBLOCKED" : "§aALLOWED")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Fullscreen (F11): " + (session.blockFullscreen ? "§cBLOCKED" : "§aALLOWED")), false);
                                        context.getSource().m_288197_(() -> Component.m_237113_("  - Disconnect Button: " + (session.blockDisconnect ? "§cBLOCKED" : "§aALLOWED")), false);
                                        
                                        context.getSource().m_288197_(() -> Component.m_237113_("Overlay Modifications:"), false);
                                        // An empty overlay map prints a single grey placeholder
                                        // line instead of no lines, so the section header never
                                        // stands alone.
                                        if (session.overlays.isEmpty()) {
                                            context.getSource().m_288197_(() -> Component.m_237113_("  §7No custom overlay modifications active."), false);
                                        } else {
                                            // Entries show up only after hide, show or modify has
                                            // created them through computeIfAbsent. A later show
                                            // leaves the entry in place with hidden false, so it
                                            // is still listed.
                                            for (Map.Entry<String, PlayerSessionSettings.OverlayConfig> entry : session.overlays.entrySet()) {
                                                PlayerSessionSettings.OverlayConfig cfg = entry.getValue();
                                                // A hidden overlay shows only the HIDDEN tag, and
                                                // its stored offsets and scale are not printed.
                                                // Otherwise, offsetX 3.0, offsetY -1.5 and scale
                                                // 1.25 print as "X=3.0, Y=-1.5 | Scale=1.25".
                                                // Offsets use one decimal and scale uses two.
                                                String status = cfg.hidden ? "§c[HIDDEN]" : String.format("§a[Offset: X=%.1f, Y=%.1f | Scale=%.2f]", cfg.offsetX, cfg.offsetY, cfg.scale);
                                                context.getSource().m_288197_(() -> Component.m_237113_("  - " + entry.getKey() + ": " + status), false);
                                            }
                                        }
                                    }
                                    return 1;
                                })
                        )
                        // Subcommand: /ccore <player> block <function_name> <true|false>
                        .then(Commands.m_82127_("block")
                                .then(Commands.m_82129_("function", StringArgumentType.word())
                                        .suggests(FUNCTION_SUGGESTIONS)
                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(context -> {
                                                    Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                                    // Lower-casing the name makes "F1" and "Screenshot"
                                                    // match the lower-case cases in the switch below. It
                                                    // is also the spelling echoed in the summary line.
                                                    String func = StringArgumentType.getString(context, "function").toLowerCase();
                                                    boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                                    // The function name and the flag are the same for
                                                    // every player. So the switch resolves the same way
                                                    // on each pass, and an unknown name fails on the
                                                    // first pass before any player is changed or sent a
                                                    // packet.
                                                    for (ServerPlayer player : players) {
                                                        PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                        // A name that matches no case changes no field and
                                                        // is reported to the source as a failure.
                                                        switch (func) {
                                                            // Each case sets one flag to the parsed boolean:
                                                            // true blocks the function and false allows it
                                                            // again, matching how list reads these flags.
                                                            // Several spellings map to the same field, for
                                                            // example "f1", "hide-hud" and "hidehud".
                                                            case "hide-hud", "hidehud", "f1" -> session.blockHideHud = enabled;
                                                            case "screenshot", "f2" -> session.blockScreenshot = enabled;
                                                            case "debug", "f3" -> session.blockDebugScreen = enabled;
                                                            case "perspective", "f5" -> session.blockPerspective = enabled;
                                                            case "fullscreen", "f11" -> session.blockFullscreen = enabled;
                                                            // Three aliases all set one field, blockDisconnect,
                                                            // which list reports as the disconnect button.
                                                            case "disconnect", "quit", "exit" -> session.blockDisconnect = enabled;
                                                            default -> {
                                                                context.getSource().m_81352_(Component.m_237113_("Unknown function: " + func));
                                                                // Returning from inside the loop ends the whole
                                                                // command here. No packet is sent, the success
                                                                // summary below is skipped, and the command reports
                                                                // 0 instead of 1.
                                                                return 0;
                                                            }
                                                        }
                                                        // The full session is sent after every change, not
                                                        // only the flag that changed. Each client therefore
                                                        // gets a complete copy of its settings on each
                                                        // change.
                                                        PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                                    }
                                                    // The count comes from the resolved selector, not
                                                    // from how many sessions actually changed. On
                                                    // success the loop changes every target, so the two
                                                    // agree.
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Function " + func + " block status set to " + enabled + " for " + players.size() + " players."), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        // Subcommand: /ccore <player> hide <vanilla_id>
                        .then(Commands.m_82127_("hide")
                                .then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_())
                                        .suggests(VANILLA_ELEMENTS_SUGGESTIONS)
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            // The parsed id's string form is used as the overlay
                                            // map key. Typing the same id later in hide, show or
                                            // modify reaches the same entry.
                                            String id = ResourceLocationArgument.m_107011_(context, "id").toString();

                                            for (ServerPlayer player : players) {
                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                // computeIfAbsent creates a default OverlayConfig
                                                // the first time an id is used for this player.
                                                // Later hide, show and modify calls then edit that
                                                // same object.
                                                PlayerSessionSettings.OverlayConfig cfg = session.overlays.computeIfAbsent(id, k -> new PlayerSessionSettings.OverlayConfig());
                                                // Only the hidden flag changes. Any offset and scale
                                                // already stored stay in the entry and apply again
                                                // once show or modify clears the flag.
                                                cfg.hidden = true;
                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                            }
                                            // The summary echoes the id as the map key saw it and
                                            // counts the resolved targets, and is sent once after
                                            // all players are updated.
                                            context.getSource().m_288197_(() -> Component.m_237113_("Hid vanilla overlay element: " + id + " for " + players.size() + " players."), true);
                                            return 1;
                                        })
                                )
                        )
                        // Subcommand: /ccore <player> show <vanilla_id>
                        .then(Commands.m_82127_("show")
                                .then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_())
                                        .suggests(VANILLA_ELEMENTS_SUGGESTIONS)
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            String id = ResourceLocationArgument.m_107011_(context, "id").toString();

                                            for (ServerPlayer player : players) {
                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                // The entry is created even when the id was never
                                                // hidden. After this line list shows it with its
                                                // default offset and scale.
                                                PlayerSessionSettings.OverlayConfig cfg = session.overlays.computeIfAbsent(id, k -> new PlayerSessionSettings.OverlayConfig());
                                                // Clearing the flag is the whole change; the stored
                                                // offset and scale are kept as they were.
                                                cfg.hidden = false;
                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                            }
                                            context.getSource().m_288197_(() -> Component.m_237113_("Shown vanilla overlay element: " + id + " for " + players.size() + " players."), true);
                                            return 1;
                                        })
                                )
                        )
                        // Subcommand: /ccore <player> modify <vanilla_id> <offsetX> <offsetY> <scale>
                        .then(Commands.m_82127_("modify")
                                .then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_())
                                        .suggests(VANILLA_ELEMENTS_SUGGESTIONS)
                                        .then(Commands.m_82129_("offsetX", FloatArgumentType.floatArg())
                                                .then(Commands.m_82129_("offsetY", FloatArgumentType.floatArg())
                                                        .then(Commands.m_82129_("scale", FloatArgumentType.floatArg())
                                                                .executes(context -> {
                                                                    Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                                                    String id = ResourceLocationArgument.m_107011_(context, "id").toString();
                                                                    float ox = FloatArgumentType.getFloat(context, "offsetX");
                                                                    float oy = FloatArgumentType.getFloat(context, "offsetY");
                                                                    float scale = FloatArgumentType.getFloat(context, "scale");

                                                                    for (ServerPlayer player : players) {
                                                                        PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                                        // The three floats come from unbounded float
                                                                        // arguments, so zero or negative scales and any
                                                                        // offsets reach the session unchecked. Whatever
                                                                        // limits apply must be enforced where the config is
                                                                        // read.
                                                                        PlayerSessionSettings.OverlayConfig cfg = session.overlays.computeIfAbsent(id, k -> new PlayerSessionSettings.OverlayConfig());
                                                                        // Modifying an element also makes it visible. A
                                                                        // hidden element given new offsets and scale is
                                                                        // shown again without a separate show command.
                                                                        cfg.hidden = false;
                                                                        cfg.offsetX = ox;
                                                                        cfg.offsetY = oy;
                                                                        cfg.scale = scale;
                                                                        // One packet per player carries the whole session,
                                                                        // so the new offsets, scale and cleared hidden flag
                                                                        // arrive together.
                                                                        PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                                                    }
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("Modified vanilla overlay element: " + id + " (Offset: " + ox + ", " + oy + " | Scale: " + scale + ") for " + players.size() + " players."), true);
                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
                        // Subcommand: /ccore <player> inventory <true|false>
                        .then(Commands.m_82127_("inventory")
                                .then(Commands.m_82129_("disabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            // The argument is named disabled, so true restricts
                                            // the inventory and false lifts the restriction. list
                                            // reports the same field as YES or NO.
                                            boolean disabled = BoolArgumentType.getBool(context, "disabled");

                                            for (ServerPlayer player : players) {
                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                session.disableInventory = disabled;
                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                            }
                                            context.getSource().m_288197_(() -> Component.m_237113_("Inventory disable status set to " + disabled + " for " + players.size() + " players."), true);
                                            return 1;
                                        })
                                )
                        )
                        // Subcommand: /ccore <player> hotbar <1-9>
                        .then(Commands.m_82127_("hotbar")
                                .then(Commands.m_82129_("limit", IntegerArgumentType.integer(1, 9))
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            // IntegerArgumentType.integer(1, 9) rejects values
                                            // outside 1 to 9 while parsing, so this handler only
                                            // ever sees an in-range limit and never gets 0 or 10.
                                            int limit = IntegerArgumentType.getInteger(context, "limit");

                                            for (ServerPlayer player : players) {
                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                // The limit overwrites any previous value on each
                                                // target's session. list prints it back as the
                                                // hotbar slot limit.
                                                session.hotbarLimit = limit;
                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                            }
                                            context.getSource().m_288197_(() -> Component.m_237113_("Hotbar selector limit set to " + limit + " for " + players.size() + " players."), true);
                                            return 1;
                                        })
                                )
                        )
                        // Subcommand: /ccore <player> keybind add <keycode> <command...>
                        // Subcommand: /ccore <player> keybind clear
                        .then(Commands.m_82127_("keybind")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("keycode", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("command", StringArgumentType.greedyString())
                                                        .executes(context -> {
                                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                                            int keycode = IntegerArgumentType.getInteger(context, "keycode");
                                                            // The greedy string takes everything after the
                                                            // keycode, spaces included, so the command can hold
                                                            // a full line such as "say hello there". This is
                                                            // also why it must be the last argument in this
                                                            // branch.
                                                            String command = StringArgumentType.getString(context, "command");

                                                            for (ServerPlayer player : players) {
                                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                                // The keycode is an unbounded integer and the map
                                                                // key. Adding a second binding for the same keycode
                                                                // replaces the first instead of keeping both.
                                                                session.keybinds.put(keycode, command);
                                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                                            }
                                                            context.getSource().m_288197_(() -> Component.m_237113_("Added keybind [Keycode: " + keycode + " -> " + command + "] for " + players.size() + " players."), true);
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                                .then(Commands.m_82127_("clear")
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            for (ServerPlayer player : players) {
                                                PlayerSessionSettings session = ServerConfigManager.getSession(player.m_20148_());
                                                // Clearing empties the whole keybind map for each
                                                // target. There is no subcommand here to remove a
                                                // single keycode.
                                                session.keybinds.clear();
                                                PacketHandler.sendToPlayer(new SyncGameplayConfigPacket(session.toJsonString()), player);
                                            }
                                            // Reports the number of resolved targets, whether or
                                            // not any of them had keybinds to clear.
                                            context.getSource().m_288197_(() -> Component.m_237113_("Cleared all custom keybinds for " + players.size() + " players."), true);
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }
}
