// Stand-in for the game program of Minecraft 1.20.1 with Forge 47, which is not served here: the game client with
// its built-in server, as in a single-player world. It loads the mods as Forge does and is played from standard
// input, a line at a time (see README.md).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

public class Main {
    /** The vanilla HUD overlays, in the order Forge draws them. */
    private static final String[] OVERLAYS = {"vignette", "spyglass", "helmet", "frostbite", "portal", "hotbar",
            "crosshair", "boss_event_progress", "player_health", "armor_level", "food_level", "air_level",
            "mount_health", "jump_bar", "experience_bar", "item_name", "sleep_fade", "potion_icons", "debug_text",
            "fps_graph", "record_overlay", "title_text", "subtitles", "scoreboard", "chat_panel", "player_list"};

    private final Minecraft client = new Minecraft();
    private final MinecraftServer server = new MinecraftServer();
    private ServerPlayer owner;

    /** Loads the mods, starts the server and logs the players in: the first is this client's and owns the world. */
    public Main(String... names) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        loadMods();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        for (String name : names.length == 0 ? new String[]{"Dev"} : names) {
            ServerPlayer player = new ServerPlayer(name, owner == null ? 4 : 0, new Connection(owner == null));
            if (owner == null) {
                owner = player;
                client.f_91074_ = new LocalPlayer(name, new ClientPacketListener(player));
            }
            players().add(player);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) game.input(line);
        game.stop();
    }

    public List<ServerPlayer> players() {
        return server.m_6846_().m_11314_();
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Plays one line: a command typed in chat ("/..."), the completions of one ("/...\t"), or the name of a key
     * pressed in game. The client's queued work runs before and after it, then one client tick and one HUD frame;
     * prints and returns the client's state.
     */
    public String input(String line) {
        client.runAllTasks();
        if (line.startsWith("/") && line.endsWith("\t")) {
            try {
                String typed = line.substring(1, line.length() - 1);
                System.out.println(String.join(" ", server.dispatcher.complete(typed, new CommandSourceStack(owner))));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        } else if (line.startsWith("/")) {
            client.f_91074_.f_108617_.m_246623_(line.substring(1));
        } else if (!line.isBlank()) {
            press(line.strip().toLowerCase(Locale.ROOT));
        }
        client.runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        String hud = drawHud();
        Options options = client.f_91066_;
        String state = "[client] screen=" + (client.f_91080_ == null ? "none" : client.f_91080_.getClass().getSimpleName())
                + " gui=" + (options.f_92062_ ? "hidden" : "shown") + " debug=" + (options.f_92063_ ? "on" : "off")
                + " camera=" + options.m_92176_() + " fullscreen=" + (client.m_91268_().m_85440_() ? "on" : "off")
                + " slot=" + (client.f_91074_.m_150109_().f_35977_ + 1) + " hud:" + (hud.isEmpty() ? " unchanged" : hud);
        System.out.println(state);
        return state;
    }

    /** Logs every player out. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(players())) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            players().remove(player);
        }
    }

    /** Does what the game does for the key, then posts it to the mods. */
    private void press(String name) {
        int key;
        try {
            key = InputConstants.m_84851_("key.keyboard." + name).m_84873_();
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
            return;
        }
        Options options = client.f_91066_;
        switch (key) {
            case GLFW.GLFW_KEY_E -> { if (client.f_91080_ == null) setScreen(new InventoryScreen()); }
            case GLFW.GLFW_KEY_ESCAPE -> setScreen(client.f_91080_ == null ? new PauseScreen() : null);
            case GLFW.GLFW_KEY_F1 -> options.f_92062_ = !options.f_92062_;
            case GLFW.GLFW_KEY_F2 -> {
                ScreenshotEvent event = new ScreenshotEvent();
                // Unlike the game, nothing is captured or written to disk here; only a message is
                // printed.
                System.out.println(MinecraftForge.EVENT_BUS.post(event) ? event.getResultMessage().getString() : "Saved screenshot");
            }
            case GLFW.GLFW_KEY_F3 -> options.f_92063_ = !options.f_92063_;
            case GLFW.GLFW_KEY_F5 -> options.m_92157_(CameraType.values()[(options.m_92176_().ordinal() + 1) % 3]);
            case GLFW.GLFW_KEY_F11 -> client.m_91268_().m_85438_();
            default -> { if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9 && client.f_91080_ == null) client.f_91074_.m_150109_().f_35977_ = key - GLFW.GLFW_KEY_1; }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
    }

    /** Every screen about to open is posted first; a cancelled one leaves the old screen. */
    private void setScreen(Screen screen) {
        if (screen == null || !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) client.f_91080_ = screen;
    }

    /** Draws one HUD frame; returns the overlays not drawn, or drawn moved or scaled. */
    private String drawHud() {
        GuiGraphics graphics = new GuiGraphics();
        PoseStack pose = graphics.m_280168_();
        StringBuilder changed = new StringBuilder();
        for (String name : OVERLAYS) {
            NamedGuiOverlay overlay = new NamedGuiOverlay(new ResourceLocation("minecraft", name));
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, overlay))) {
                changed.append(' ').append(overlay.id()).append(" hidden");
                continue;
            }
            float[] drawn = pose.last();
            if (drawn[0] != 0 || drawn[1] != 0 || drawn[3] != 1) {
                changed.append(' ').append(overlay.id()).append(" at (").append(drawn[0]).append(", ").append(drawn[1]).append(") x").append(drawn[3]);
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay));
        }
        if (pose.depth() != 1 || !Arrays.equals(pose.last(), new PoseStack().last())) {
            System.out.println("Error: the pose stack is not back where the HUD frame started");
        }
        return changed.toString();
    }

    /**
     * As Forge does: reads each META-INF/mods.toml on the classpath and the classes beside it, refuses a @Mod whose
     * id no mods.toml declares, constructs each @Mod class and registers each client @Mod.EventBusSubscriber.
     */
    private static void loadMods() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"");
        Set<String> modIds = new HashSet<>();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path modsToml = Path.of(url.toURI());
            for (String section : Files.readString(modsToml).split("\\[\\[")) {
                Matcher matcher = modId.matcher(section);
                if (section.startsWith("mods]]") && matcher.find()) modIds.add(matcher.group(1));
            }
            Path root = modsToml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && !modIds.contains(mod.value())) {
                System.err.println("Mod " + type.getName() + " has the id " + mod.value() + ", which no META-INF/mods.toml declares");
                System.exit(1);
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) type.getDeclaredConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only FORGE-bus client subscribers are registered; Forge also registers MOD-bus
            // subscribers on the mod's own event bus, which this loader never does.
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
    }
}
