/*
 * Client Forge event handlers that enforce the restrictions held in GameplaySettings' static
 * fields. Screen openings and screenshots are cancelled outright, and key presses made with no
 * screen open send the bound commands. The end-of-tick handler reverts toggled options by
 * resetting them on every tick. The handlers read the fields fresh on each event, so a new
 * loadFromJson takes effect on the next event.
 */
package net.lanrelin.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "ccore", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GameplayModifier {

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (GameplaySettings.disableInventory && event.getScreen() instanceof InventoryScreen) {
            event.setCanceled(true);
        }
        // blockDisconnect works by cancelling every PauseScreen. The pause menu never opens, and
        // with it the disconnect button.
        if (GameplaySettings.blockDisconnect && event.getScreen() instanceof PauseScreen) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onScreenshot(ScreenshotEvent event) {
        if (GameplaySettings.blockScreenshot) {
            event.setCanceled(true);
            // The result message tells the player, in red, why no screenshot was saved.
            event.setResultMessage(Component.m_237113_("Скриншоты заблокированы").m_130940_(ChatFormatting.RED));
        }
    }

    /**
     * HIGHEST priority runs this ahead of listeners of the same event at lower priorities.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        // Only the first press counts, so key repeats while the key is held, and its release, do
        // not resend the command.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        if (mc.f_91080_ != null) return; // только в игре

        // Every bind on the pressed key fires, so two binds on one key both send, in list order.
        for (GameplaySettings.Keybind bind : GameplaySettings.keybinds) {
            if (event.getKey() == bind.keyCode) {
                String cmd = bind.command;
                // A leading slash is stripped, so "/spawn" and "spawn" are sent the same way.
                if (cmd.startsWith("/")) cmd = cmd.substring(1);
                
                mc.f_91074_.f_108617_.m_246623_(cmd);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase acts, so each check runs once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Force disable hide GUI keys
        if (GameplaySettings.blockHideHud && mc.f_91066_.f_92062_) mc.f_91066_.f_92062_ = false;
        
        // Disable Debug Screen
        if (GameplaySettings.blockDebugScreen && mc.f_91066_.f_92063_) mc.f_91066_.f_92063_ = false;
        
        // Disable Perspective cycling
        if (GameplaySettings.blockPerspective && !mc.f_91066_.m_92176_().m_90612_()) {
            // Any camera type other than first person is switched back on every tick, which undoes
            // perspective cycling.
            mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        }

        // Disable Fullscreen
        if (GameplaySettings.blockFullscreen && mc.m_91268_().m_85440_()) mc.m_91268_().m_85438_();

        // Hotbar slots forced limit
        if (GameplaySettings.hotbarLimit < 9 && mc.f_91074_.m_150109_().f_35977_ >= GameplaySettings.hotbarLimit) {
            // With hotbarLimit 3, a selected index from 3 to 8 becomes 2 and indices 0 to 2 pass
            // unchanged. At the default of 9 the guard skips the check.
            mc.f_91074_.m_150109_().f_35977_ = GameplaySettings.hotbarLimit - 1;
        }
    }
}
