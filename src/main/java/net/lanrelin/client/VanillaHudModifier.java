/*
 * Applies per-overlay hide, offset and scale settings on the client by wrapping each overlay's
 * render in Forge pre and post events. loadFromJson rebuilds a map keyed by overlay id from every
 * top-level JSON object except "gameplay". The pre handler cancels hidden overlays or pushes a
 * transformed pose, and the post handler pops that pose. The push and pop stay paired because both
 * handlers test the same config with the same condition.
 */
package net.lanrelin.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ccore", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class VanillaHudModifier {

    /**
     * Client copy of one overlay's settings. The defaults form the identity transform, which the
     * render handlers skip.
     */
    public static class OverlayConfig {
        public boolean hidden = false;
        public float offsetX = 0;
        public float offsetY = 0;
        public float scale = 1.0f;
    }

    private static final Map<String, OverlayConfig> OVERLAYS = new HashMap<>();

    public static void loadFromJson(String jsonStr) {
        // Clearing first makes overlays left out of the new JSON render normally again. A parse
        // error keeps only the entries read before it.
        OVERLAYS.clear();
        try {
            JsonObject json = JsonParser.parseString(jsonStr).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Игнорируем секцию gameplay, читаем только оверлеи
                if (entry.getValue().isJsonObject() && !entry.getKey().equals("gameplay")) {
                    JsonObject overlayObj = entry.getValue().getAsJsonObject();
                    OverlayConfig config = new OverlayConfig();
                    if (overlayObj.has("hidden")) config.hidden = overlayObj.get("hidden").getAsBoolean();
                    if (overlayObj.has("offsetX")) config.offsetX = overlayObj.get("offsetX").getAsFloat();
                    if (overlayObj.has("offsetY")) config.offsetY = overlayObj.get("offsetY").getAsFloat();
                    if (overlayObj.has("scale")) config.scale = overlayObj.get("scale").getAsFloat();
                    OVERLAYS.put(entry.getKey(), config);
                }
            }
        } catch (Exception e) {
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGuiOverlayEvent.Pre event) {
        String id = event.getOverlay().id().toString();
        if (OVERLAYS.containsKey(id)) {
            OverlayConfig config = OVERLAYS.get(id);
            if (config.hidden) {
                event.setCanceled(true);
                return;
            }
            
            // The pose is pushed only when something differs from the identity. Translation comes
            // before scaling, so a point at x=10 with scale 2 and offsetX 5 is drawn at x=25.
            if (config.offsetX != 0 || config.offsetY != 0 || config.scale != 1.0f) {
                event.getGuiGraphics().m_280168_().m_85836_();
                event.getGuiGraphics().m_280168_().m_252880_(config.offsetX, config.offsetY, 0.0f);
                event.getGuiGraphics().m_280168_().m_85841_(config.scale, config.scale, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        String id = event.getOverlay().id().toString();
        if (OVERLAYS.containsKey(id)) {
            OverlayConfig config = OVERLAYS.get(id);
            // This pops only under the same condition that pushed in the pre handler. A hidden
            // overlay was cancelled there without a push, so it is never popped.
            if (!config.hidden && (config.offsetX != 0 || config.offsetY != 0 || config.scale != 1.0f)) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
        }
    }
}
