// Stand-in for Forge 47's NamedGuiOverlay, which is not served here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
