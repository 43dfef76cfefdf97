// Stand-in for Minecraft 1.20.1's MutableComponent, which is not served here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    public ChatFormatting style;

    public MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }
}
